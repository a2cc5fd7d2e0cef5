/*
 * Pairs a byte array with the count of its bytes that are in use.
 */
package com.zennenor.android.rasmobile.util;

final class ByteChunk {

	public byte[] data;
	public int length;
	
	public ByteChunk(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}

}
