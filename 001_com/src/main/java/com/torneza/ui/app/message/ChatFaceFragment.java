/*
 * Sticker panel that reads a JSON index of stickers from the app's files directory. It splits the
 * stickers into pages of columnCount × 2 cells, shows each page as a grid RecyclerView inside a
 * ViewPager above a row of page dots, and sends a tapped sticker through the hosting ChatActivity.
 * onCreateView fixes the order: the list is loaded, the page count computed, one adapter per page
 * built, the pager wired, then the dots created. The pager and the dots share pageCount, and the
 * pager's listener reads the points array only after it exists. Each page adapter holds a subList
 * view of faceVoList.
 */
package com.torneza.ui.app.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.torneza.im.R;
import com.torneza.model.bean.ChatStickerBean;
import com.torneza.model.bean.StickerMangaeBean;
import com.torneza.ui.view.FullyGridLayoutManager;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.ToastUtil;
import com.torneza.view.PageViewPointView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class ChatFaceFragment extends Fragment {

    /**
     * Name of the JSON index file, not a directory. It is read from the CydetecSticker folder
     * under the app's files dir.
     */
    public static final String FACE_DIR = "gifManager.json";

    @Bind(R.id.vp_face)
    ViewPager facePager;

    @Bind(R.id.ll_points)
    LinearLayout pointsView;

    /**
     * Page adapters hold subList views backed by this list, so it must not be structurally changed
     * after initRecycler runs.
     */
    List<StickerMangaeBean> faceVoList;

    /**
     * A page holds columnCount * 2 stickers (two rows), which is 8 with the default of 4.
     */
    int columnCount = 4;            // 列数

    /**
     * One dot per page, indexed by page number; onPageSelected marks exactly the current one as
     * selected.
     */
    PageViewPointView[] points; // 点

    List<FaceAdapter> faceAdapterList;

    PagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_chat_bottom_face, container, false);

        ButterKnife.bind(this, view);

        faceVoList = initFace();
        // A null result covers a missing or unreadable file and a failed parse. Replacing it with
        // an empty list gives one empty page instead of a crash.
        if (faceVoList == null) {
            ToastUtil.toast("未加载表情数据");
            faceVoList = new ArrayList<>();
        }
        int pageCount = calPageCount(faceVoList);
        initRecycler(pageCount);
        initViewPager(pageCount);
        // initPoint runs after initViewPager. The listener touches points only on page selection,
        // which happens after onCreateView returns.
        initPoint(pageCount);
        return view;
    }

    private List<StickerMangaeBean> initFace() {
        List<StickerMangaeBean> faceVoList = null;
        // Sticker images and the JSON index both live in the CydetecSticker folder under the app's
        // files directory.
        String basePath = getActivity().getFilesDir() + "/CydetecSticker";
        try {
            FileReader mFileReader = new FileReader(basePath + "/" + FACE_DIR);
            BufferedReader mBufferedReader = new BufferedReader(mFileReader);

            // Lines are joined without their newline characters. JSON tolerates this between
            // tokens.
            StringBuffer mReadBuffer = new StringBuffer();
            String mTextLine = mBufferedReader.readLine();
            while (mTextLine != null) {
                mReadBuffer.append(mTextLine);
                mTextLine = mBufferedReader.readLine();
            }

            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(mReadBuffer.toString()));
            // Lenient mode lets Gson accept relaxed JSON syntax that strict parsing would reject.
            reader.setLenient(true);
            faceVoList = gson.fromJson(reader,
                    new TypeToken<List<StickerMangaeBean>>() {
                    }.getType());
            // 添加图片路径
            for (int i = 0; faceVoList != null && i < faceVoList.size(); i++) {
                StickerMangaeBean bean = faceVoList.get(i);
                bean.pngPath = basePath + "/" + bean.id + ".png";
                bean.gifPath = basePath + "/" + bean.id + ".gif";
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return faceVoList;
    }

    private void initRecycler(int pageCount) {
        // All page adapters are built up front and reused each time the pager re-creates a page.
        faceAdapterList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            FaceAdapter faceAdapter = new FaceAdapter(getActivity(), getSubFaceVoList(i));
            faceAdapterList.add(faceAdapter);
        }
    }

    private void initViewPager(final int pageCount) {
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = getView(container, position);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                View view = (View) object;
                container.removeView(view);
            }

            // A fresh RecyclerView is created every time a page is instantiated, reusing that
            // page's adapter; destroyItem removes it again. The -1, -1 arguments are MATCH_PARENT
            // for width and height.
            private View getView(ViewGroup container, int position) {
                RecyclerView recyclerFace = new RecyclerView(getActivity());
                FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), columnCount);
                recyclerFace.setLayoutManager(layoutManager);
                recyclerFace.setHasFixedSize(true);  // 优化性能
                recyclerFace.setAdapter(faceAdapterList.get(position));
                faceAdapterList.get(position).notifyDataSetChanged();
                container.addView(recyclerFace, -1, -1);
                return recyclerFace;
            }
        };
        facePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 页数大于1时才更新小点的选中状态
                if (pageCount > 1) {
                    for (int i = 0; i < pageCount; i++) {
                        if (i == position) {
                            points[i].setSelected(true);
                        } else {
                            points[i].setSelected(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        facePager.setAdapter(pagerAdapter);
    }

    private void initPoint(int pageCount) {
        // One dot is added per page, even when there is a single page, and the first starts
        // selected.
        points = new PageViewPointView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            PageViewPointView ivPointView = new PageViewPointView(getContext());
            points[i] = ivPointView;
            // 设置点的状态
            if (i == 0) {
                points[i].setSelected(true);
            } else {
                points[i].setSelected(false);
            }
            pointsView.addView(points[i]);
        }
    }

    /**
     * 计算图片可以分几页
     */
    private int calPageCount(List faceVoList) {
        // Example with 4 columns (8 per page): 17 stickers gives 17/4/2 = 2 full pages plus 1 for
        // the remainder of 1, so 3 pages. 16 gives exactly 2. 3 gives 0 + 1 = 1. An empty or null
        // list keeps the default of 1.
        int count = 1;
        if (faceVoList != null && faceVoList.size() != 0) {
            count = faceVoList.size() / columnCount / 2;    //两行显示
            if ((faceVoList.size() % (columnCount * 2)) != 0) {  // 最后一页不是满的
                count += 1;
            }
            if (count == 0) { // 防止0的情况
                count = 1;
            }
        }
        return count;
    }

    /**
     * 分割
     *
     * @param pageNum 获取第几页
     */
    private List<StickerMangaeBean> getSubFaceVoList(int pageNum) {
        List<StickerMangaeBean> subFaceList;
        // Page n starts at index n * 8. For page 2 of 17 stickers, fromIndex is 16 and toIndex 24
        // is clamped to 17, giving one sticker. A start at or past the end yields an empty page.
        int fromIndex = columnCount * pageNum * 2;
        if (fromIndex >= faceVoList.size()) { // 大于返回空集合
            subFaceList = new ArrayList<>();
        } else {
            int toIndex = fromIndex + columnCount * 2;
            if (toIndex > faceVoList.size()) {
                toIndex = faceVoList.size();
            }
            // subList returns a view backed by faceVoList, not a copy.
            subFaceList = faceVoList.subList(fromIndex, toIndex);
        }
        return subFaceList;

    }

    /**
     * The adapter acts as its own item click listener, registering itself on every holder it
     * creates.
     */
    class FaceAdapter extends RecyclerView.Adapter<ViewHolder> implements OnItemClickListener {

        Context context;

        List<StickerMangaeBean> dataList;

        public FaceAdapter(Context context, List<StickerMangaeBean> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_chat_face, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.setItemClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            StickerMangaeBean faceVo = dataList.get(position);
            // The sticker's png file is loaded centred inside the cell, with the default contact
            // icon used both while loading and on error.
            CydetecImageLoader.loaderCenterInside(context, new File(faceVo.pngPath), R.drawable.contract_icon_default, R.drawable.contract_icon_default, holder.faceView);
            holder.textName.setText(faceVo.name);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * The fragment must be hosted by ChatActivity; the cast fails under any other host. The
         * tapped sticker is wrapped in a ChatStickerBean and sent.
         */
        @Override
        public void onItemClick(View view, int postion) {
            ((ChatActivity) getActivity()).sendSticker(new ChatStickerBean(dataList.get(postion)));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @Bind(R.id.iv_face)
        ImageView faceView;

        @Bind(R.id.tv_name)
        MyTextView textName;

        private OnItemClickListener itemClickListener;

        private OnItemLongClickListener itemLongClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Registering a listener also attaches this holder as the item view's click handler, so
         * clicks reach it only after this call.
         */
        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
            this.itemLongClickListener = itemLongClickListener;
            itemView.setOnLongClickListener(this);
        }

        /**
         * The holder reports its current adapter position to the listener, which FaceAdapter uses
         * to index its dataList.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        /**
         * Without a long-click listener this returns false, leaving the long press unconsumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                return itemLongClickListener.onItemLongClick(v, getAdapterPosition());
            }
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int postion);
    }
}
