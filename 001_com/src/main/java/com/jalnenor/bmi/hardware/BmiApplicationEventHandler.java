package com.jalnenor.bmi.hardware;

import com.jalnenor.util.FifoQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This thread is responsible for dispatching application layer and meter layer events.
 */
public class BmiApplicationEventHandler extends Thread
{
	private static final int MEX_EVENT_SUPPORT=1000;
	private static final Logger LOG=Logger.getLogger(BmiApplicationEventHandler.class);

	private final FifoQueue meterEventQueue;
	private final HashMap<Short,java.util.List<MeterStateEventListener>> eventRegister;
	private boolean isReconfigure;
    private final Object dispatchLock=new Object();

	public BmiApplicationEventHandler()
	{
		super("BmiApplicationEventHandler");
		meterEventQueue=new FifoQueue(MEX_EVENT_SUPPORT);
		eventRegister=new HashMap<Short,java.util.List<MeterStateEventListener>>();
	}

	/**
    * Adds an MeterStateEventListener for listening to current meter state change.
    */
	public boolean add(MeterStateEventListener listener)
	{
		if(listener==null)
		{
			return false;
		}
		synchronized(eventRegister)
		{
			java.util.List<MeterStateEventListener> list=null;
			for(short event : listener.getActiveEvents())
			{
				list=eventRegister.get(event);
				if(list==null)
				{
					list=new ArrayList<MeterStateEventListener>();
					eventRegister.put(event,list);
				}
				list.add(listener);
			}
		}
		return true;
	}

	/**
    * Removes an MeterStateEventListener for listening to current meter state change.
    */
	public boolean remove(MeterStateEventListener listener)
	{
		synchronized(eventRegister)
		{
			// A listener registered for several events appears in several lists; each occurrence
			// is removed.
			for(java.util.List<MeterStateEventListener> list : eventRegister.values())
			{
				if(list.contains(listener)) { list.remove(listener);}
			}
			return true;
		}
	}

	/**
    * It dispatcher the given <code>MeterEvent</code> to all the registered <code>MeterStateEventListener</code>.
    * It is possible that the listener will block, so we used a worker thread to avoid the
    * potential block the caller
    */
	protected void dispatchEvent(MeterEvent event)
	{
		if(event==null) { return;}
		// When the queue already holds MEX_EVENT_SUPPORT (1000) events, the new event is logged
		// and discarded.
		if(meterEventQueue.isFull())
		{
			LOG.error("Event queue is full!!!");
			return;
		}
		//what if it is the event to complete the transfer; blocking algorithm is needed
		LOG.debug("new event is qued: event data "+event.getEventData()+" : "+event);
		meterEventQueue.enqueue(event);
	}

	public void run()
	{
		MeterEvent event=null;
		MeterStateEventListener meterListener;
        
        while(true)
		{
			synchronized(meterEventQueue)
			{
				// Blocks until an event is queued; the loop never exits, so this thread runs for
				// the life of the process.
				event=(MeterEvent)meterEventQueue.blockingDequeue();
			}
			// While reconfiguring, the event just taken is held until setConfigurationMode(false)
			// notifies; it is then dispatched, not dropped.
			if(isReconfigure)
			{
				try
                {
					synchronized(dispatchLock)
					{
					  // The flag is rechecked under the lock, so a notify issued before this wait
					  // begins is not missed.
					  while(isReconfigure)
					  {
					    dispatchLock.wait();
					  }
					}
				} catch (InterruptedException e)
                {
                  LOG.debug("InterruptedExcpt. in run :"+e.getMessage());
				}
			}
			// Holding eventRegister during dispatch means add and remove wait until every listener
			// on the calling thread returns.
			synchronized(eventRegister)
			{
				java.util.List<MeterStateEventListener> list=eventRegister.get(event.getMeterEvent());
				if(list!=null && list.size()>0)
				{
					Iterator<MeterStateEventListener> iterator=new ArrayList<MeterStateEventListener>(list).iterator();
					while(iterator.hasNext())
					{
						meterListener=iterator.next();
						LOG.debug("meterListener is "+meterListener);
						try
						{

							// Listeners asking for a new thread run on their own
							// NewEventDispatcher, so a blocking listener does not stall the queue.
							if( meterListener.isNewThread() )
							{
								NewEventDispatcher dispatcher = new NewEventDispatcher( meterListener, event );
								dispatcher.start();
								Thread.yield();
							}
							else
							{
								meterListener.handleMeterStateChange(event);
							}
						}catch(Exception err)
						{
							err.printStackTrace();
							LOG.error("MeterStateEventListener failed : "+err.getMessage());
						}
					}
				}
			}
		}
	}
    
    /** Set the Reconfiguration mode
	  */
    public void setConfigurationMode(boolean isReconfigure)
	{
		
		this.isReconfigure=isReconfigure;
		//reset all pending requests
		while(!meterEventQueue.isEmpty())
		{
			meterEventQueue.dequeue();
		}
		//issue the notify signal back to run
		if(!isReconfigure)
		{
			synchronized(dispatchLock)
			{
				dispatchLock.notify();
			}
		}
	}

    private class NewEventDispatcher extends Thread
    {

      MeterStateEventListener listener;
      MeterEvent event;

      public NewEventDispatcher( MeterStateEventListener listener, MeterEvent event )
      {
        super( "NewEventDispatcher" );
        this.listener = listener;
        this.event = event;
      }

      public void run()
      {

        if( listener != null && event != null )
        {

          listener.handleMeterStateChange(event);

        }

      }

    }


}
