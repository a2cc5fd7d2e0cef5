package com.zennenor.android.rasmobile.util;

import java.util.concurrent.atomic.AtomicLong;

public final class RateCounter {

	private AtomicLong count;

	private AtomicLong startTime;

	private AtomicLong lastTime;

	/**
	 * RateCounter에 대한 기본 생성자입니다.
	 */
	public RateCounter() {
		this.count = new AtomicLong();
		this.startTime = new AtomicLong();
		this.lastTime = new AtomicLong();
	}

	/**
	 * Description: 시간을 초기화 시켜주는 메서드입니다.
	 * 
	 * @return void
	 */
	public final void start() {
		synchronized (this) {
			this.count.set(0);
			this.startTime.set(System.currentTimeMillis());
			this.lastTime.set(this.startTime.get());
		}
	}
	
	/**
	 * 시작 여부를 판별한다.
	 */
	public final boolean isStarted() {
		// A start time of 0 means stopped; stop() sets it back to 0.
		return (this.startTime.get() != 0);
	}

	/**
	 * Description: 시간을 중지 시켜주는 메소드입니다.
	 * 
	 * @return void
	 */
	public final void stop() {
		synchronized (this) {
			this.count.set(0);
			this.startTime.set(0);
			this.lastTime.set(0);	
		}
	}

	/**
	 * Description: 카운트를 1 증가시키는 메서드입니다.
	 * 
	 * @return void
	 */
	public final void increment() {
		this.count.incrementAndGet();
	}

	/**
	 * Description: 시작 이후 초당 카운트 비율을 반환하는 메서드입니다.
	 * 
	 * @return float
	 */
	public final float getRate() {
		// Every call moves lastTime to the current time.
		this.lastTime.set(System.currentTimeMillis());
		
		// if elapsed is 0, can not calculate rate,
		// return 0
		final long elapsed = this.lastTime.get() - this.startTime.get(); 
		// Counts per second since start: 50 counts over 2000 ms gives 25.0. Returns 0 when no
		// milliseconds have elapsed.
		return (elapsed == 0) ? 0 : ((float) this.count.get()) / elapsed * 1000;
	}
}
