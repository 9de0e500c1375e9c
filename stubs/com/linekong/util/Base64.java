/*
 * Stand-in for com.linekong.util.Base64: a serialized object as Base64 text and back, handed on to
 * the JDK's serialization and java.util.Base64.
 */
package com.linekong.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Base64 {
	public static String encodeObject(Serializable object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return java.util.Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (Exception e) {
			return null;
		}
	}

	public static Object decodeToObject(String encoded) {
		try {
			ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(java.util.Base64.getDecoder().decode(encoded)));
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}
