package com.jalnenor.bmi.hardware;

/** The factory that creates the <code>BmiGlucoMeter</code> instance
  *
  */
public class BayerDeviceFactory implements BmiConstants
{
  private static BayerDeviceFactory deviceFactory = null;
  private BmiApplicationEventHandler eventHandler;

  private BayerDeviceFactory()
  {
  }

  /** Get an instace of the <code>BayerDeviceFactory</code>.
    *
    */
  synchronized protected static BayerDeviceFactory getInstance()
  {
    // Lazily created singleton; the method is synchronized so concurrent first calls cannot create
    // two factories.
    if(deviceFactory==null)
    {
      deviceFactory=new BayerDeviceFactory();
    }
    return deviceFactory;
  }

  /** Get an instance of the <code>BmiGlucoMeter</code> class
    *
    */
  protected BmiGlucoMeter getGlucoMeter(String meterType,COMPort port)
  {
    MeterInfo meterInfo = new MeterInfo(meterType);
    // A meter type that MeterInfo does not resolve yields null rather than a meter.
    if( meterInfo.getMeterType() == null ){
        return null;
    }
    BmiGlucoMeter glucoMeter = new BmiGlucoMeter(meterInfo);
    String meterFamily = meterInfo.getFamily();

    if(glucoMeter!=null){
      // Each meter gets the handler set at creation time; a later setEventHandler call does not
      // reach meters already returned.
      glucoMeter.setEventHandler(eventHandler);

      // Only families other than APOLLO and AVATAR get the given port, so port may be null for
      // those two.
      if (meterFamily.equalsIgnoreCase("APOLLO") ||
          meterFamily.equalsIgnoreCase("AVATAR"))
      {
        //If Apllo, avatar then nothing needs to be done -
        //no Comm Port needs to be associated
      } else
      {
        //Set the CommPort
        glucoMeter.setCOMPort(port);
      }

    }

    return glucoMeter;

  }

  public void setEventHandler(BmiApplicationEventHandler eventHandler)
  {
    this.eventHandler=eventHandler;
  }

}
