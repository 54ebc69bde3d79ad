/*
 * 替代品: 原外部库org.gms中读取硬盘序列号的类无处可取，此处只是一个简单的替代，
 * 以本机的/etc/machine-id作为机器编号，没有时为""。
 */
package org.gms;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemInfo {

    public static String getHDiskID() {
        try {
            BufferedReader in = new BufferedReader(new FileReader("/etc/machine-id"));
            try {
                String id = in.readLine();
                return id == null ? "" : id.trim();
            }
            finally {
                in.close();
            }
        }
        catch (Exception e) {
            return "";
        }
    }
}
