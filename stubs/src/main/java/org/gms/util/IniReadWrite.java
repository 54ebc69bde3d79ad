/*
 * 替代品: 原外部库org.gms的ini文件读写类无处可取，此处只读，交给ini4j完成。
 */
package org.gms.util;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import org.ini4j.Ini;

public class IniReadWrite {

    private Ini ini = new Ini();

    public IniReadWrite(String path) {
        try {
            ini.load(new File(path));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得一个小项下的全部内容，没有这个小项时为空
     */
    public Map getValue(String section) {
        Map values = ini.get(section);
        return values == null ? new Hashtable() : new Hashtable(values);
    }
}
