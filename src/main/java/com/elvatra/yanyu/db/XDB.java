/*
 * Wraps one shared xUtils DbManager behind static helpers for reading, saving, updating and
 * deleting entities. Each helper first makes sure the manager exists, creating a default cache.db
 * in the app's database directory if none was set. Database errors are printed and turned into
 * null or false results instead of being thrown.
 */
package com.elvatra.yanyu.db;

import com.elvatra.yanyu.utils.XFileUtil;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 数据库操作类
 *
 */

public class XDB {

    /**
     * Shared by all helpers. The public initDB replaces it, and the private one fills it lazily.
     */
    static DbManager db;

    private static void initDB() {
        // Builds the default only when nothing is set, so a config passed to the public initDB
        // beforehand stays in effect.
        if (db == null) {
                     DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("cache.db").setDbDir(new File(XFileUtil.getDbDir(x.app()))).setDbVersion(4);//版本号为4
                     db = x.getDb(daoConfig);
        }
    }

    /**
     * 初始化数据库
     * @param daoConfig 数据库配置
     */
    public static void initDB(DbManager.DaoConfig daoConfig){
        // Replaces any current manager unconditionally, including one made by the default path.
        db = x.getDb(daoConfig);
    }

    public static DbManager getDb() {
        initDB();
        return db;
    }

    /****************************
     * 获取所有数据
     *
     * @return List<T>
     */
    public static <T> List<T> findAll(final Class<T> entityType) {
        initDB();
        List<T> list = null;
        try {
            // On DbException the caller receives null, the same as the starting value.
            list = db.findAll(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /****************************
     * 获取第一个数据
     *
     * @return T
     */
    public static <T> T findFirst(final Class<T> entityType) {
        initDB();
        T t = null;
        try {
            t = db.findFirst(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return t;
    }

    /****************************
     * 保存
     *
     * @return 是否成功
     */
    public static boolean save(Object model) {
        initDB();
        try {
            // Inserts or updates, so calling save again for the same entity does not need a
            // separate update call.
            db.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /****************************
     * 更新
     *
     * @return 是否成功
     */
    public static boolean updata(Object model, String... updateColumnNames) {
        initDB();
        try {
            // Only the named columns are written.
            db.update(model, updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /****************************
     * 删除表
     ****/
    public static void dropTable(Class classz) {
        // A null class is ignored without touching the database.
        if (classz != null) {
            initDB();
            try {
                db.dropTable(classz);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /****************************
     * 按条件删除
     *
     * @return 是否成功
     ****/
    public static boolean delete(Class classz, WhereBuilder whereBuilder) {
        if (classz != null) {
            initDB();
            try {
                db.delete(classz, whereBuilder);
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        // A null class reports false, the same as a failed delete.
        return false;
    }

}
