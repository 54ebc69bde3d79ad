/*
 * Keeps one map of fixed strings per title in a static table: setInstance replaces any earlier
 * cache under the same title, getInstance gives null for an unknown title, and getSetInfo gives
 * null for an unknown id.
 */
package com.talravan.auto;

import java.util.Hashtable;
import java.util.Map;

/**
 * 固定信息缓冲区，启动时由AutoLoad按小项(INFO、HQL)放入ini文件的内容
 */
public class InfoCache {

    private static Hashtable instances = new Hashtable();

    private Map infos;

    private InfoCache(Map infos) {
        this.infos = infos;
    }

    public static void setInstance(String title, Map infos) {
        instances.put(title, new InfoCache(infos));
    }

    public static InfoCache getInstance(String title) {
        return (InfoCache) instances.get(title);
    }

    /**
     * 取得指定编号的固定信息
     * @param id 编号
     * @return 固定信息
     */
    public String getSetInfo(String id) {
        return (String) infos.get(id);
    }
}
