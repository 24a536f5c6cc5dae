/*
 * Reversible text scrambling: encrypt expands each byte into three using a random offset, and
 * decrypt undoes it, so equal inputs give different outputs.
 */
package com.dorrivan.integrate.util;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 类名：Encrypt 
 * 类描述：对要发送和接收的信息进行加密和解密
 *
 */
public class Encrypt {

	/**
	 * 加密方法
	 * @param oldStr
	 * @return 加密后的字符串
	 */
	public static String encrypt(String oldStr) {
		String newStr = "";
		byte[] newText;
		int temp = 0;
		Random random = new Random();

		try {
			byte[] plainText = oldStr.getBytes("");
			newText = new byte[plainText.length * 3];

			// Each byte is XORed with 0x0F and split into remainder and quotient by 16. Both parts
			// are shifted by 65 plus a random 0–9, and the third byte stores that random value as
			// 65 plus twice it. E.g. 65 XOR 15 = 78 gives 14 and 4; with random 3 the output is
			// 82, 73, 71.
			for (int i = 0; i < plainText.length; i++) {
				byte b1 = plainText[i];
				byte b2 = (byte) (b1 ^ 0x0F);
				byte c1 = (byte) (b2 % 16);
				byte c2 = (byte) (b2 / 16);

				byte c3 = (byte) random.nextInt(10);
				c1 = (byte) (c1 + 65 + c3);
				c2 = (byte) (c2 + 65 + c3 + 1);
				c3 = (byte) (c3 * 2 + 65);

				newText[temp] = c1;
				newText[temp + 1] = c2;
				newText[temp + 2] = c3;
				temp += 3;
			}
			newStr = new String(newText, "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newStr;
	}

	/**
	 * 解密方法
	 * @param newStr
	 * @return 解密后的字符串
	 */
	public static String decrypt(String newStr) {
		String oldStr = "";
		byte[] oldText;
		int temp = 0;
		try {
			byte[] plainText = newStr.getBytes("");
			// Length is divided by 3, so any bytes after the last full triple are ignored.
			oldText = new byte[plainText.length / 3];
			for (int i = 0; i < oldText.length; i++) {
				byte c1 = plainText[temp];
				byte c2 = plainText[temp + 1];
				byte c3 = plainText[temp + 2];

				temp += 3;

				// Reverses encrypt step by step: (71-65)/2 = 3 recovers the offset, 82-65-3 = 14
				// and 73-65-3-1 = 4, then 14 + 4*16 = 78, and 78 XOR 15 = 65.
				c3 = (byte) ((c3 - 65) / 2);
				c1 = (byte) (c1 - 65 - c3);
				c2 = (byte) (c2 - 65 - c3 - 1);
				byte b2 = (byte) (c1 + c2 * 16);

				byte b1 = (byte) (b2 ^ 0x0F);
				oldText[i] = b1;
			}
			oldStr = new String(oldText, "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return oldStr;
	}

}
