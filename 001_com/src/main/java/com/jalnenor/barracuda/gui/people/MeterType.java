package com.jalnenor.barracuda.gui.people;

import java.util.EnumSet;
import java.util.Set;

/**
 * This enum represents the types of Meters
 * that our application supports.
 * 
 */
public enum MeterType {

	/** Shogun */
	CONTOUR_SHOGUN("CONTOUR SHOGUN"),				//0
	/** Genesis */
	CONTOUR_GENESIS("CONTOUR GENESIS"),             //1
	/** CONTOUR_TS */
	CONTOUR_TS("CONTOUR TS"),                       //2       	
	/** KARAJISHI_TS */
	KARAJISHI_TS("KARAJISHI TS"),                   //3
	/** CONTOUR_LINK */
	CONTOUR_LINK("CONTOUR LINK"),                   //4    
	/** CONTOUR_SAMURAI */
	CONTOUR_SAMURAI("CONTOUR SAMURAI"),             //5     
	/** CONTOUR_BREEZE2 */
	BREEZE2("BREEZE2"),                             //6  
	/** CONTOUR_BREEZE_CONFIRM */
	BREEZE_CONFIRM("CONFIRM"),                      //7 
	/** Contour USB */
	APOLLO("CONTOUR USB"),                          //8  
	/** DIDGET*/
	AVATAR("DIDGET"),                               //9
    /** BREEZE*/
	BREEZE("BREEZE"),                               //10  
	/** CVS/pharmacy®*/
	CONTOUR_CVS("CVS/pharmacy\u00ae"),              //11
	/** CONTOUR XT */
	CONTOUR_TRADE_WIND("CONTOUR XT"),               //12
	/** KARAJISHI_CONTOUR*/
	KARAJISHI_CONTOUR("KARAJISHI CONTOUR"),         //13  
	/** CONTOUR NEXT ONE */
	ONYX_USB("Contour NEXT ONE"),                   //14
	/** Contour PLUS ONE */
	ONYX_USB_2("Contour PLUS ONE"),                 //15
	/** Contour CARE */
	THUNDER_CARE("Contour CARE"),                   //16
    /** Contour FIT */
	THUNDER_FIT("Contour FIT"),                     //17
	/** Contour PLUS BLUE */
	THUNDER_PLUS_BLUE("Contour PLUS BLUE"),         //18
	/** Feng Huang */
	FENG_HUANG("You An Yi"),                        //19
	/** Unrecognized */
	UNRECOGNIZED_METER(""),                         //20
	/** Contour NEXT EZ */
	CONTOUR_TRADE_WIND_US("CONTOUR NEXT EZ"),       //21
	/** CONTOUR Next USB */
	APOLLO_EVOLUTION("CONTOUR Next USB"),           //22
	/** CONTOUR NEXT Link */
	NINJA2("CONTOUR NEXT Link"),                    //23
	/** Contour Next */
	G3("CONTOUR Next") ,                            //24
	/** Contour Next Lightning */
	LIGHTNING_NEXT("Contour NEXT LIGHTNING"),       //25 
	/**  Contour Next GEN */
	LIGHTNING_NEXT_GEN("Contour Next Gen"),         //26 
	/** Contour PLUS ELITE */
	LIGHTNING_PLUS_ELITE("Contour PLUS ELITE"),     //27 
	/** Contour Plus */
	CONTOUR_PLUS("CONTOUR Plus"),                   //28
	/** CONTOUR NEXT Link 2i*/
	NINJA2i("CONTOUR NEXT Link2i") ,                //29
	/** CONTOUR NEXT Link 2.5*/
	NINJA2_5_NEXT_LINK25("CONTOUR NEXT Link25"),    //30
	/** CONTOUR PLUS Link 2.5*/
	NINJA2_5_PLUS_LINK("CONTOUR PLUS Link"),        //31
	/** CONTOUR NEXT Link 2.4*/
	NINJA3_NEXT("CONTOUR NEXT Link 2.4"),           //32
	/** CONTOUR PLUS Link 2.4*/
	NINJA3_PLUS("CONTOUR PLUS Link 2.4");           //33

	/**
	 * The UI string of the meter type
	 */
	private final String meterName;
	
	
    /**
     * Private Constructor 
     * @param meterName - the UI string of the meter type
     */
    private MeterType(String meterName){
    	this.meterName = meterName;
    }
    
    /**
     * Returns the enum representing the entity type that
     * this UI string represents.  This string is not case sensitive.
     * @return MeterType - represents the desired entities type.
     * If the name cannot be found then UNRECOGNIZED_METER is returned.
     */
    public static MeterType find(String name) {
    	
    	// Matching uses the display string passed to the constructor, ignoring case, not the
    	// constant name. So "contour usb" finds APOLLO, but "APOLLO" does not.
    	final String nameToMatch = name;
    	MeterType toSearchOn = null;
    	
    	Set<MeterType> allTypes = MeterType.getAll();
    	// getAll iterates in declaration order, so if two display strings matched, the earlier
    	// constant would win.
    	for (MeterType type : allTypes){
    		// A null name never matches, because equalsIgnoreCase(null) is false, and so it falls
    		// through to UNRECOGNIZED_METER.
    		if (type.toString().equalsIgnoreCase(nameToMatch)){
    			toSearchOn = type;
    			break;
    		}
    	}
    	
    	// Unknown names never yield null; callers always receive UNRECOGNIZED_METER instead.
    	if (toSearchOn == null){
    		toSearchOn = UNRECOGNIZED_METER;
    	}
    	
    	return toSearchOn;
    }
    
    /**
     * Returns a String representing the Meter type
     * 
     * @return the meter name as a string.  Never null.
     */
    public String toString(){
    	// This returns the display string, not the constant name. Enum valueOf therefore cannot
    	// parse this output; use find().
    	return meterName;
    }
    
    
    /**
     * Returns all entity types that are defined in this enum.
     * 
     * @return Set of MeterType(s)
     */
    public static Set<MeterType> getAll(){
    	// Builds a fresh EnumSet on each call, so callers may modify it without affecting the
    	// enum.
    	return EnumSet.allOf(MeterType.class);
    }
}
