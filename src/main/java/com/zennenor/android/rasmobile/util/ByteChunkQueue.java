/*
 * Queues appended byte arrays and reads exact byte counts across them in order. count tracks the
 * unread bytes in total, and readOffset marks progress into the head chunk so a read can resume
 * partway through an array.
 */
package com.zennenor.android.rasmobile.util;

import java.util.LinkedList;
import java.util.Queue;

public final class ByteChunkQueue {

	private int count;
	private Queue<ByteChunk> chunks;
	private int readOffset;

	/**
	 * ByteChunkQueue에 대한 기본 생성자입니다.
	 */
	public ByteChunkQueue() {
		this.chunks = new LinkedList<ByteChunk>();
		this.readOffset = 0;
	}

	/**
	 * Description: ByteChunk를 할당하는 메서드입니다.
	 * 
	 * @param data
	 * @param length
	 * @return void
	 */
	public final void append(byte[] data, int length) {
		
		if(length <= 0) return;

		this.count += length;
		// The caller's array itself is stored, so changes made to it before it is read show up in
		// the output.
		this.chunks.add(new ByteChunk(data, length));
	}

	/**
	 * Description: ByteChunk를 순차적으로 읽는 메서드입니다.
	 * 
	 * @param data
	 * @param length
	 * @return boolean
	 */
	public final boolean read(byte[] data, int length) {
		
		// All or nothing: with too few bytes buffered, nothing is copied or consumed.
		if(length > this.count)	return false;
	
		this.count -= length;
	
		ByteChunk chunk = this.chunks.peek();
	
		int remainingLength = chunk.length - this.readOffset;
		int dataOffset = 0;
		
		// E.g. chunks of 3 and 5 bytes, read 4: copy 3, drop the first chunk, copy 1, leaving
		// readOffset at 1.
		while(length > remainingLength) {
			System.arraycopy(chunk.data, this.readOffset, data, dataOffset, remainingLength);
			dataOffset += remainingLength;
			length -= remainingLength;
			this.chunks.remove();
			chunk = this.chunks.peek();
			this.readOffset = 0;
			remainingLength = chunk.length;
		}
	
		System.arraycopy(chunk.data, this.readOffset, data, dataOffset, length);
		this.readOffset += length;
		
		if(this.readOffset == chunk.length) {
			this.chunks.remove();
			this.readOffset = 0;
		}
		
		return true;
	}

}
