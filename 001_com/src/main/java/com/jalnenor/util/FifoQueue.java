package com.jalnenor.util;

import org.apache.log4j.Logger;

/**
 * Fixed-capacity ring buffer; head and tail wrap modulo the capacity, and mElementCount alone
 * tells full from empty because head equals tail in both cases.
 */
public class FifoQueue {

	private final int mMaxElementCount;

	private int mHeadElement;
	private int mTailElement;
	private int mElementCount;

	private final Object[] mDataBank;

	private static final Logger LOG = Logger.getLogger(FifoQueue.class);

	public FifoQueue(int elementCount) {
		mMaxElementCount = elementCount;
		mDataBank = new Object[elementCount];
	}

	public int getElementCount() {
		return mElementCount;
	}

	public boolean isEmpty() {
		if (0 == mElementCount)
			return true;
		else
			return false;
	}

	/**
	 * Reports full one slot early: with capacity 10 this is true at 9 elements, although enqueue
	 * still accepts a tenth.
	 */
	public boolean isFull() {
		if (mElementCount >= mMaxElementCount - 1)
			return true;
		else
			return false;
	}

	/**
	 * Returns -1 when the queue is full, otherwise the number of free slots left; with capacity 4
	 * and 3 items already queued, this returns 0.
	 */
	public synchronized int enqueue(Object element) {

		if (mElementCount >= mMaxElementCount) {       // queue full (return -1)
			return -1;
		}

		mDataBank[mTailElement] = element;

		mTailElement = (mTailElement + 1) % mMaxElementCount;
		mElementCount++;

		// wake up a thread waiting in blockingDequeue
		notify();

        // return the number of free slots left in the queue
		return mMaxElementCount - mElementCount;
	}

	// non-blocking
	public synchronized Object dequeue() {
		if (mElementCount <= 0) {
			return null;
		}

		Object result = mDataBank[mHeadElement];
        mDataBank[mHeadElement] = null; // supply gc with hint
		mHeadElement = (mHeadElement + 1) % mMaxElementCount;
		mElementCount--;

		return result;
	}

	// blocking call..
	public synchronized Object blockingDequeue() {
		return blockingDequeue(0);
	}

	// a timeOut of 0 waits indefinitely; otherwise returns null if still empty after waiting
	private synchronized Object blockingDequeue(int timeOut) {
		// With a timeout, a single wait that ends with the queue still empty returns null instead
		// of looping. An interrupt is logged and the loop waits again.
		while (mElementCount <= 0) // use while instead of if to guard against spurious wakeups
		{
			try {
				if (0 == timeOut)
					wait();
				else
					wait(timeOut);
		}
		catch (InterruptedException exception) {
		    LOG.info("InterruptedException in blocking method" + exception.getMessage());
				}
				if ( timeOut>0  && mElementCount <= 0) {
					return null;
			}
		}
		Object result = mDataBank[mHeadElement];
        mDataBank[mHeadElement] = null; // supply gc with hint
		mHeadElement = (mHeadElement + 1) % mMaxElementCount;
		mElementCount--;
		return result;
	}

}
