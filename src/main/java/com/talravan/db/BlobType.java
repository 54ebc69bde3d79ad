/*
 * Maps a BLOB column for Hibernate. Reading returns the column's binary stream rather than the
 * Blob, and writing accepts either a Blob or such a stream, so a value read by get can be passed
 * straight back to set. A null column reads as null. Equality goes through ObjectUtils.equals, so
 * two nulls compare equal.
 */
package com.talravan.db;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.ImmutableType;

import org.apache.commons.lang.ObjectUtils;

public class BlobType extends ImmutableType {

	public Object get(ResultSet rs, String name)
			throws HibernateException, SQLException {
		Blob blob = rs.getBlob(name);
		if(blob==null) return null;
		return blob.getBinaryStream();
	}
	public void set(PreparedStatement st, Object value, int index)
			throws SQLException {
		// get读出的是输入流
		if(value instanceof Blob) st.setBlob(index, (Blob)value);
		else st.setBlob(index, (InputStream)value);
	}
	public int sqlType() {
		return java.sql.Types.BLOB;
	}
	public String getName() {
		return "string";
	}

	/**
	 * @see net.sf.hibernate.type.Type#equals(java.lang.Object, java.lang.Object)
	 */
	public boolean equals(Object x, Object y) {
		return ObjectUtils.equals(x, y);
	}

	/**
	 * @see net.sf.hibernate.type.Type#toXML(java.lang.Object)
	 */
	public String toXML(Object value) {
		return (String) value;
	}

	public Class getReturnedClass() {
		return Blob.class;
	}

	public Object fromStringValue(String xml) {
		// Building a value from a string is not supported and always throws.
		throw new UnsupportedOperationException();
	}

	public String toString(Object value) {
		return value.toString();
	}
}
