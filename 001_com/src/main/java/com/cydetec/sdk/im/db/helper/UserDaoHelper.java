package com.cydetec.sdk.im.db.helper;

import com.cydetec.sdk.im.db.wrapper.User;
import com.cydetec.sdk.im.db.wrapper.UserDao;

import java.util.List;

/**
 * 用户表和数据库交互 DAO Helper, one row per ucid.
 */
public class UserDaoHelper {
    private static final UserDaoHelper sInstance = new UserDaoHelper();

    private UserDaoHelper() {}

    public static UserDaoHelper getInstance() {
        return sInstance;
    }

    private UserDao getUserDao() {
        return DaoSessionHelper.getInstance().getDaoSession().getUserDao();
    }

    public User getUserById(String ucid) {
        return getUserDao().queryBuilder().where(UserDao.Properties.Ucid.eq(ucid)).unique();
    }

    /** Stores the users; a stored user of the same ucid is replaced, keeping its remark when the new one has none. */
    public void insertUserList(List<User> userList) {
        for (User user : userList) {
            User stored = getUserById(user.getUcid());
            if (stored != null) {
                user.setId(stored.getId());
                if (user.getRemark() == null) {
                    user.setRemark(stored.getRemark());
                }
            }
            getUserDao().insertOrReplace(user);
        }
    }

    public void updateUserRemark(String ucid, String remark) {
        User user = getUserById(ucid);
        if (user != null) {
            user.setRemark(remark);
            getUserDao().update(user);
        }
    }
}
