/*
 * Maps a CLOB column for Hibernate as a plain String, choosing JDBC calls by BaseParameter's
 * database type, so that type must be set before any read or write. For mssql the column is read
 * with getString; elsewhere the Clob's whole text is copied out. Writing streams the string as
 * characters for oracle and uses setString for the rest.
 */
package com.talravan.db;

import com.talravan.auto.BaseParameter;

import java.io.StringReader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.ImmutableType;

import org.apache.commons.lang.ObjectUtils;

public class ClobType extends ImmutableType {

	public Object get(ResultSet rs, String name)
			throws HibernateException, SQLException {
		if(BaseParameter.getDbType().equalsIgnoreCase("mssql")){
			return rs.getString(name);
		}
		Clob clob = rs.getClob(name);
		// A null or zero-length Clob reads as null, so on databases other than mssql a stored
		// empty string comes back as null.
		if(clob==null || (int)clob.length()<1) return null;
		// getSubString counts from 1, so position 1 with the full length returns the whole text.
		return clob.getSubString(1, (int)clob.length());
	}
	public void set(PreparedStatement st, Object value, int index)
			throws SQLException {
		StringReader r = new StringReader((String) value);
		if(BaseParameter.getDbType().equalsIgnoreCase("oracle")){
			st.setCharacterStream(index, r, ((String) value).length());
		}
		else
			st.setString(index,(String) value);
	}
	public int sqlType() {
		return java.sql.Types.CLOB;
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
		return Clob.class;
	}

	public Object fromStringValue(String xml) {
		throw new UnsupportedOperationException();
	}

	public String toString(Object value) {
		return value.toString();
	}
}
