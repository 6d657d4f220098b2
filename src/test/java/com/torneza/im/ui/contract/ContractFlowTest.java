package com.torneza.im.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.torneza.model.bean.ContractVo;
import com.torneza.model.bean.PaidUpImgVo;
import com.torneza.model.bean.PaidUpVo;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.backend.Store;

/**
 * Contracts (job 8) as the contract screens request them: the list searched by key word, the
 * detail, the receipts of a contract and a receipt's photo uploaded, listed and deleted. The
 * screens wait on other parts' classes; the requests are the screens' own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContractFlowTest {

    private ContractApi api;
    private String contractId;
    private String paidUpId;

    @Before
    public void setUp() throws Exception {
        Store store = com.torneza.im.ui.MainScreen.storedSession();
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractNo", "HT2018001");
        contract.put("customerName", "李四");
        contract.put("ownerName", "王五");
        contract.put("houseAddress", "朝阳区 1-2-301");
        contract.put("delType", 1);
        contract.put("statusKey", 2);
        contract.put("statusValue", "已签约");
        contractId = (String) store.add("contracts", contract).get("id");
        Map<String, Object> paidUp = new LinkedHashMap<>();
        paidUp.put("contractId", contractId);
        paidUp.put("amount", 20000.0);
        paidUp.put("payType", "转账");
        paidUpId = (String) store.add("paidups", paidUp).get("id");
        api = ServiceGenerator.createService(ContractApi.class);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void contractIsFoundAndItsReceiptGetsAPhoto() throws Exception {
        Result<ListVo<ContractVo>> found = api.getContractList("{\"key\":\"HT2018\",\"offset\":0,\"limit\":20}", 1).execute().body();
        assertEquals(1, found.data.voList.size());
        assertEquals("李四", found.data.voList.get(0).customerName);
        assertTrue(api.getContractList("{\"key\":\"HT1999\",\"offset\":0,\"limit\":20}", 1).execute().body().data.voList.isEmpty());
        assertEquals("王五", api.getContractDetail(contractId).execute().body().data.ownerName);

        List<PaidUpVo> receipts = api.getContractReceivesRefundMoneyList(contractId).execute().body().data.voList;
        assertEquals(1, receipts.size());

        // the photo as ContractReceiveUploadActivity sends it
        File photo = File.createTempFile("receipt", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", photo.getName(),
                RequestBody.create(MediaType.parse("image/*"), photo));
        PaidUpImgVo uploaded = api.uploadPaidUpImg(RequestBody.create(MultipartBody.FORM, receipts.get(0).id), part)
                .execute().body().data;
        assertEquals(paidUpId, uploaded.businessId);
        assertEquals(1, api.getPaidVoImg(paidUpId).execute().body().data.voList.size());

        assertEquals(0, api.deletePaidUpImg(uploaded.fileId).execute().body().errno);
        assertTrue(api.getPaidVoImg(paidUpId).execute().body().data.voList.isEmpty());
    }
}
