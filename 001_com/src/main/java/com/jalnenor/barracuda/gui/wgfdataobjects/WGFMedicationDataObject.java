/*
 * Holds one person's medication record as plain mutable fields, each with a getter and setter,
 * tied to a person by personGUID. No method reads more than one field, checks a value or derives
 * anything, so callers own every rule about ranges and consistency between fields. Unset Strings
 * and Dates stay null and unset ints stay 0, so a caller cannot tell a stored 0 from a field never
 * set. Through WGFUserInterfaceData the class is Comparable with the other data objects in this
 * package.
 */
package com.jalnenor.barracuda.gui.wgfdataobjects;

import java.sql.Date;

/**
 * Every instance starts empty from the default constructor and is filled one setter at a time, in
 * any order.
 */
public class WGFMedicationDataObject implements WGFUserInterfaceData
{
	/**
	 * Identifies whose record this is; nothing here requires it to be set before the other fields.
	 */
	private String personGUID;
	/**
	 * Kept as an int code with no range enforced here; its meaning lives with whoever sets it.
	 */
	private int insulinType;
	/**
	 * pen, injector, pump and syringe are four independent ints, so any combination of them can be
	 * set at once.
	 */
	private int pen;
	private int injector;
	private int pump;
	private int syringe;
	/**
	 * Free text, stored exactly as passed in, null included.
	 */
	private String insulinBrand;
	/**
	 * basil and bolus are kept as Strings rather than numbers, so no parsing or unit check happens
	 * here.
	 */
	private String basil;
	private String bolus;
	/**
	 * The 36 regInsulin fields form a grid named by two digits: the first runs 0 to 8 and the
	 * second 0 to 3, so regInsulin52 is row 5, column 2. Each cell has its own getter and setter
	 * with no indexed access, so adding a row or column means adding four or nine fields and their
	 * accessors by hand.
	 */
	private String regInsulin00;
	private String regInsulin01;
	private String regInsulin02;
	private String regInsulin03;
	private String regInsulin10;
	private String regInsulin11;
	private String regInsulin12;
	private String regInsulin13;
	private String regInsulin20;
	private String regInsulin21;
	private String regInsulin22;
	private String regInsulin23;
	private String regInsulin30;
	private String regInsulin31;
	private String regInsulin32;
	private String regInsulin33;
	private String regInsulin40;
	private String regInsulin41;
	private String regInsulin42;
	private String regInsulin43;
	private String regInsulin50;
	private String regInsulin51;
	private String regInsulin52;
	private String regInsulin53;
	private String regInsulin60;
	private String regInsulin61;
	private String regInsulin62;
	private String regInsulin63;
	private String regInsulin70;
	private String regInsulin71;
	private String regInsulin72;
	private String regInsulin73;
	private String regInsulin80;
	private String regInsulin81;
	private String regInsulin82;
	private String regInsulin83;
	/**
	 * createdBy, createdTime, modifiedBy and modifiedTime are stored like any other field; nothing
	 * here stamps them automatically.
	 */
	private String createdBy;
	/**
	 * A java.sql.Date carries only a date, so any time of day is not part of what callers should
	 * expect here.
	 */
	private Date   createdTime;
	private String modifiedBy;
	private Date   modifiedTime;


	
	/**
	 * Returns null until setPersonGUID has been called.
	 */
	public String getPersonGUID()
	{
		return personGUID;
	}
	
	public void setPersonGUID(String pGuid)
	{
		personGUID = pGuid;
	}

	public int getInsulinType()
	{
		return insulinType;
	}

	/**
	 * Accepts any int, negative values included.
	 */
	public void setInsulinType(int insType)
	{
		insulinType = insType;
	}

	public int getPen()
	{
		return pen;
	}

	/**
	 * Overwrites the previous value; the other device fields are left unchanged.
	 */
	public void setPen(int p)
	{
		pen = p;
	}

	public int getInjector()
	{
		return injector;
	}

	public void setInjector(int inj)
	{
		injector = inj;
	}

	public int getPump()
	{
		return pump;
	}

	public void setPump(int p)
	{
		pump = p;
	}

	public int getSyringe()
	{
		return syringe;
	}

	public void setSyringe(int syr)
	{
		syringe = syr;
	}

	public String getInsulinBrand()
	{
		return insulinBrand;
	}

	public void setInsulinBrand(String iBrand)
	{
		insulinBrand = iBrand;
	}

	public String getBasil()
	{
		return basil;
	}

	/**
	 * Stores the reference as given, so an empty String and null remain distinct values.
	 */
	public void setBasil(String b)
	{
		basil = b;
	}
	
	public String getBolus()
	{
		return bolus;
	}

	public void setBolus(String b)
	{
		bolus = b;
	}
	
	/**
	 * First cell of the grid, row 0 and column 0.
	 */
	public String getRegInsulin00()
	{
		return regInsulin00;
	}

	/**
	 * Each grid setter touches only its own cell; neighbouring cells keep their values.
	 */
	public void setRegInsulin00(String ins)
	{
		regInsulin00 = ins;
	}
	
	
	public String getRegInsulin01()
	{
		return regInsulin01;
	}

	public void setRegInsulin01(String ins)
	{
		regInsulin01 = ins;
	}
	
	public String getRegInsulin02()
	{
		return regInsulin02;
	}

	public void setRegInsulin02(String ins)
	{
		regInsulin02 = ins;
	}
	
	public String getRegInsulin03()
	{
		return regInsulin03;
	}

	public void setRegInsulin03(String ins)
	{
		regInsulin03 = ins;
	}

	/**
	 * Row 1 starts here; every row repeats the same four-column pattern as row 0.
	 */
	public String getRegInsulin10()
	{
		return regInsulin10;
	}

	public void setRegInsulin10(String ins)
	{
		regInsulin10 = ins;
	}

	public String getRegInsulin11()
	{
		return regInsulin11;
	}

	public void setRegInsulin11(String ins)
	{
		regInsulin11 = ins;
	}

	public String getRegInsulin12()
	{
		return regInsulin12;
	}

	public void setRegInsulin12(String ins)
	{
		regInsulin12 = ins;
	}

	public String getRegInsulin13()
	{
		return regInsulin13;
	}

	public void setRegInsulin13(String ins)
	{
		regInsulin13 = ins;
	}

	public String getRegInsulin20()
	{
		return regInsulin20;
	}

	public void setRegInsulin20(String ins)
	{
		regInsulin20 = ins;
	}

	public String getRegInsulin21()
	{
		return regInsulin21;
	}

	public void setRegInsulin21(String ins)
	{
		regInsulin21 = ins;
	}

	public String getRegInsulin22()
	{
		return regInsulin22;
	}

	public void setRegInsulin22(String ins)
	{
		regInsulin22 = ins;
	}

	public String getRegInsulin23()
	{
		return regInsulin23;
	}

	public void setRegInsulin23(String ins)
	{
		regInsulin23 = ins;
	}

	public String getRegInsulin30()
	{
		return regInsulin30;
	}

	public void setRegInsulin30(String ins)
	{
		regInsulin30 = ins;
	}

	public String getRegInsulin31()
	{
		return regInsulin31;
	}

	public void setRegInsulin31(String ins)
	{
		regInsulin31 = ins;
	}

	public String getRegInsulin32()
	{
		return regInsulin32;
	}

	public void setRegInsulin32(String ins)
	{
		regInsulin32 = ins;
	}
	
	public String getRegInsulin33()
	{
		return regInsulin33;
	}

	public void setRegInsulin33(String ins)
	{
		regInsulin33 = ins;
	}

	public String getRegInsulin40()
	{
		return regInsulin40;
	}

	public void setRegInsulin40(String ins)
	{
		regInsulin40 = ins;
	}

	public String getRegInsulin41()
	{
		return regInsulin41;
	}

	public void setRegInsulin41(String ins)
	{
		regInsulin41 = ins;
	}

	public String getRegInsulin42()
	{
		return regInsulin42;
	}

	public void setRegInsulin42(String ins)
	{
		regInsulin42 = ins;
	}

	public String getRegInsulin43()
	{
		return regInsulin43;
	}

	public void setRegInsulin43(String ins)
	{
		regInsulin43 = ins;
	}

	public String getRegInsulin50()
	{
		return regInsulin50;
	}

	public void setRegInsulin50(String ins)
	{
		regInsulin50 = ins;
	}

	public String getRegInsulin51()
	{
		return regInsulin51;
	}

	public void setRegInsulin51(String ins)
	{
		regInsulin51 = ins;
	}

	public String getRegInsulin52()
	{
		return regInsulin52;
	}

	public void setRegInsulin52(String ins)
	{
		regInsulin52 = ins;
	}

	public String getRegInsulin53()
	{
		return regInsulin53;
	}

	public void setRegInsulin53(String ins)
	{
		regInsulin53 = ins;
	}

	public String getRegInsulin60()
	{
		return regInsulin60;
	}

	public void setRegInsulin60(String ins)
	{
		regInsulin60 = ins;
	}

	public String getRegInsulin61()
	{
		return regInsulin61;
	}

	public void setRegInsulin61(String ins)
	{
		regInsulin61 = ins;
	}

	public String getRegInsulin62()
	{
		return regInsulin62;
	}

	public void setRegInsulin62(String ins)
	{
		regInsulin62 = ins;
	}

	public String getRegInsulin63()
	{
		return regInsulin63;
	}

	public void setRegInsulin63(String ins)
	{
		regInsulin63 = ins;
	}

	public String getRegInsulin70()
	{
		return regInsulin70;
	}

	public void setRegInsulin70(String ins)
	{
		regInsulin70 = ins;
	}

	public String getRegInsulin71()
	{
		return regInsulin71;
	}

	public void setRegInsulin71(String ins)
	{
		regInsulin71 = ins;
	}

	public String getRegInsulin72()
	{
		return regInsulin72;
	}

	public void setRegInsulin72(String ins)
	{
		regInsulin72 = ins;
	}

	public String getRegInsulin73()
	{
		return regInsulin73;
	}

	public void setRegInsulin73(String ins)
	{
		regInsulin73 = ins;
	}

	/**
	 * Row 8 is the last row of the grid.
	 */
	public String getRegInsulin80()
	{
		return regInsulin80;
	}

	public void setRegInsulin80(String ins)
	{
		regInsulin80 = ins;
	}

	public String getRegInsulin81()
	{
		return regInsulin81;
	}

	public void setRegInsulin81(String ins)
	{
		regInsulin81 = ins;
	}

	public String getRegInsulin82()
	{
		return regInsulin82;
	}

	public void setRegInsulin82(String ins)
	{
		regInsulin82 = ins;
	}

	public String getRegInsulin83()
	{
		return regInsulin83;
	}

	/**
	 * Last cell of the grid, row 8 and column 3.
	 */
	public void setRegInsulin83(String ins)
	{
		regInsulin83 = ins;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String cb)
	{
		createdBy = cb;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	/**
	 * Keeps the same Date object the caller passes, so changing that Date afterwards also changes
	 * what this record holds.
	 */
	public void setCreatedTime(Date cd)
	{
		createdTime = cd;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String mb)
	{
		modifiedBy = mb;
	}

	public Date getModifiedTime()
	{
		return modifiedTime;
	}

	/**
	 * Same sharing as setCreatedTime: the caller's Date object is stored, not a copy.
	 */
	public void setModifiedTime(Date md)
	{
		modifiedTime = md;
	}
	
	@Override
	public int compareTo(WGFUserInterfaceData o)
	{
		return 0;
	}

	@Override
	public WGFUserInterfaceData getWGFUserInterfaceData()
	{
		return null;
	}

	@Override
	public void setWGFUserInterfaceData(WGFUserInterfaceData pd)
	{
	}
}
