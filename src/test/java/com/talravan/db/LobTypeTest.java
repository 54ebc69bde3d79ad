/*
 * Checks ClobType and BlobType against a local MariaDB, using a temporary table for each test.
 * writeAndSelect empties the table, writes one value through the type's nullSafeSet (or through
 * plain setObject when the type is null) and returns a result set already on that row. The clob
 * test writes a 30,000-character text under each database type setting. The blob test reads bytes
 * back as a stream, then writes both that stream and a JDBC Blob back through BlobType.
 */
package com.talravan.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talravan.auto.BaseParameter;

import java.io.DataInputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.sf.hibernate.type.NullableType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * ClobType、BlobType按Hibernate的调用方式读写MariaDB
 */
public class LobTypeTest {

    private Connection conn;

    @Before
    public void open() throws Exception {
        conn = DriverManager.getConnection("jdbc:mariadb://localhost:3306/talravan", "talravan", "talravan");
        // A temporary table is visible only to this connection and is dropped when close runs.
        conn.createStatement().execute("create temporary table lob_test (c longtext, b longblob)");
    }

    @After
    public void close() throws Exception {
        conn.close();
    }

    private ResultSet writeAndSelect(String column, NullableType type, Object value) throws Exception {
        // Clearing the table first means the select below sees only the row just written.
        conn.createStatement().execute("delete from lob_test");
        PreparedStatement ps = conn.prepareStatement("insert into lob_test(" + column + ") values(?)");
        // With a null type the raw bytes are stored directly, so the blob test starts from a row
        // that BlobType did not write.
        if (type == null) {
            ps.setObject(1, value);
        }
        else {
            type.nullSafeSet(ps, value, 1);
        }
        ps.executeUpdate();
        ResultSet rs = conn.createStatement().executeQuery("select " + column + " from lob_test");
        rs.next();
        return rs;
    }

    @Test
    public void clobUnderEachDbType() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 5000; i++) {
            text.append("示例政务系统");
        }
        String[] dbTypes = {"mysql", "oracle", "mssql"};
        ClobType type = new ClobType();
        for (int i = 0; i < dbTypes.length; i++) {
            BaseParameter.setDbType(dbTypes[i]);
            assertEquals(dbTypes[i], text.toString(), type.nullSafeGet(writeAndSelect("c", type, text.toString()), "c"));
        }
        // The database type is a static setting, so it is set back to mysql before the null
        // checks.
        BaseParameter.setDbType("mysql");
        assertNull(type.nullSafeGet(writeAndSelect("c", type, null), "c"));
        // An empty string is expected to read back as null, the same as null does.
        assertNull(type.nullSafeGet(writeAndSelect("c", type, ""), "c"));
    }

    @Test
    public void blobGetGivesStoredBytesAndWritesBack() throws Exception {
        byte[] data = "附件内容".getBytes("UTF-8");
        BlobType type = new BlobType();
        InputStream in = (InputStream) type.nullSafeGet(writeAndSelect("b", null, data), "b");
        // 读出的输入流、标准Blob都可以再写回
        Blob blob = writeAndSelect("b", type, in).getBlob("b");
        in = (InputStream) type.nullSafeGet(writeAndSelect("b", type, blob), "b");
        byte[] read = new byte[data.length];
        new DataInputStream(in).readFully(read);
        assertArrayEquals(data, read);
        // Reading -1 shows the stream holds exactly the original bytes and no more.
        assertEquals(-1, in.read());
    }
}
