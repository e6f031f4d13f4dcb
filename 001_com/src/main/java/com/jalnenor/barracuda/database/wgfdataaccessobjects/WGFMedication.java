/*
 * Holds one medication row as plain fields with getters and setters, plus a list that gathers
 * several such rows. The fields cover insulinType and four delivery values as ints; insulinBrand,
 * basil and bolus as Strings; and a block of thirty-six regInsulin Strings named by two digits. No
 * setter validates or converts its input, so value ranges and formats are left to the caller. The
 * list is created by the first setTableData call, and getWGFTableData hands it out directly.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Data Access Object class for Medication table
 * 
 */
public class WGFMedication implements WGFTableData
{
	/**
	 * Null until set, unlike the int fields, which read 0 when never assigned, so an unset int
	 * cannot be told apart from a stored zero.
	 */
	private Long personGUID;

	/**
	 * No range is enforced here; any int passed to setInsulinType is stored as given.
	 */
	private int insulinType;
	/**
	 * pen, injector, pump and syringe are four separate ints. Nothing here stops several of them
	 * being set at once or requires that any be set.
	 */
	private int pen;
	private int injector;
	private int pump;
	private int syringe;

	private String insulinBrand;

	/**
	 * Held as Strings, so any numeric content is neither parsed nor checked in this class.
	 */
	private String basil;
	private String bolus;

	/**
	 * The regInsulin fields form nine groups, first digit 0 to 8, of four slots each, second digit
	 * 0 to 3, so thirty-six in all. Each is an independent String with its own getter and setter,
	 * so code that walks the grid must call every accessor by name; for example, getRegInsulin52
	 * reads group 5, slot 2.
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
	 * Audit values change only through their setters. This class never stamps a user or time by
	 * itself, so the caller must set both pairs.
	 */
	private String createdBy;
	private Date createdTime;

	private String modifiedBy;
	private Date modifiedTime;

	/**
	 * Null until setTableData first runs. After that it only grows, because no method here removes
	 * entries or resets the list.
	 */
	private ArrayList<WGFTableData> tableData;

	public Long getPersonGUID()
	{
		return personGUID;
	}

	public void setPersonGUID(Long personGUID)
	{
		this.personGUID = personGUID;
	}

	public int getInsulinType()
	{
		return insulinType;
	}

	public void setInsulinType(int insulinType)
	{
		this.insulinType = insulinType;
	}

	public int getPen()
	{
		return pen;
	}

	public void setPen(int pen)
	{
		this.pen = pen;
	}

	public int getInjector()
	{
		return injector;
	}

	public void setInjector(int injector)
	{
		this.injector = injector;
	}

	public int getPump()
	{
		return pump;
	}

	public void setPump(int pump)
	{
		this.pump = pump;
	}

	public int getSyringe()
	{
		return syringe;
	}

	public void setSyringe(int syringe)
	{
		this.syringe = syringe;
	}

	public String getInsulinBrand()
	{
		return insulinBrand;
	}

	public void setInsulinBrand(String insulinBrand)
	{
		this.insulinBrand = insulinBrand;
	}

	public String getBasil()
	{
		return basil;
	}

	public void setBasil(String basil)
	{
		this.basil = basil;
	}

	public String getBolus()
	{
		return bolus;
	}

	public void setBolus(String bolus)
	{
		this.bolus = bolus;
	}

	public String getRegInsulin00()
	{
		return regInsulin00;
	}

	public void setRegInsulin00(String regInsulin00)
	{
		this.regInsulin00 = regInsulin00;
	}

	public String getRegInsulin01()
	{
		return regInsulin01;
	}

	public void setRegInsulin01(String regInsulin01)
	{
		this.regInsulin01 = regInsulin01;
	}

	public String getRegInsulin02()
	{
		return regInsulin02;
	}

	public void setRegInsulin02(String regInsulin02)
	{
		this.regInsulin02 = regInsulin02;
	}

	public String getRegInsulin03()
	{
		return regInsulin03;
	}

	public void setRegInsulin03(String regInsulin03)
	{
		this.regInsulin03 = regInsulin03;
	}

	public String getRegInsulin10()
	{
		return regInsulin10;
	}

	public void setRegInsulin10(String regInsulin10)
	{
		this.regInsulin10 = regInsulin10;
	}

	public String getRegInsulin11()
	{
		return regInsulin11;
	}

	public void setRegInsulin11(String regInsulin11)
	{
		this.regInsulin11 = regInsulin11;
	}

	public String getRegInsulin12()
	{
		return regInsulin12;
	}

	public void setRegInsulin12(String regInsulin12)
	{
		this.regInsulin12 = regInsulin12;
	}

	public String getRegInsulin13()
	{
		return regInsulin13;
	}

	public void setRegInsulin13(String regInsulin13)
	{
		this.regInsulin13 = regInsulin13;
	}

	public String getRegInsulin20()
	{
		return regInsulin20;
	}

	public void setRegInsulin20(String regInsulin20)
	{
		this.regInsulin20 = regInsulin20;
	}

	public String getRegInsulin21()
	{
		return regInsulin21;
	}

	public void setRegInsulin21(String regInsulin21)
	{
		this.regInsulin21 = regInsulin21;
	}

	public String getRegInsulin22()
	{
		return regInsulin22;
	}

	public void setRegInsulin22(String regInsulin22)
	{
		this.regInsulin22 = regInsulin22;
	}

	public String getRegInsulin23()
	{
		return regInsulin23;
	}

	public void setRegInsulin23(String regInsulin23)
	{
		this.regInsulin23 = regInsulin23;
	}

	public String getRegInsulin30()
	{
		return regInsulin30;
	}

	public void setRegInsulin30(String regInsulin30)
	{
		this.regInsulin30 = regInsulin30;
	}

	public String getRegInsulin31()
	{
		return regInsulin31;
	}

	public void setRegInsulin31(String regInsulin31)
	{
		this.regInsulin31 = regInsulin31;
	}

	public String getRegInsulin32()
	{
		return regInsulin32;
	}

	public void setRegInsulin32(String regInsulin32)
	{
		this.regInsulin32 = regInsulin32;
	}

	public String getRegInsulin33()
	{
		return regInsulin33;
	}

	public void setRegInsulin33(String regInsulin33)
	{
		this.regInsulin33 = regInsulin33;
	}

	public String getRegInsulin40()
	{
		return regInsulin40;
	}

	public void setRegInsulin40(String regInsulin40)
	{
		this.regInsulin40 = regInsulin40;
	}

	public String getRegInsulin41()
	{
		return regInsulin41;
	}

	public void setRegInsulin41(String regInsulin41)
	{
		this.regInsulin41 = regInsulin41;
	}

	public String getRegInsulin42()
	{
		return regInsulin42;
	}

	public void setRegInsulin42(String regInsulin42)
	{
		this.regInsulin42 = regInsulin42;
	}

	public String getRegInsulin43()
	{
		return regInsulin43;
	}

	public void setRegInsulin43(String regInsulin43)
	{
		this.regInsulin43 = regInsulin43;
	}

	public String getRegInsulin50()
	{
		return regInsulin50;
	}

	public void setRegInsulin50(String regInsulin50)
	{
		this.regInsulin50 = regInsulin50;
	}

	public String getRegInsulin51()
	{
		return regInsulin51;
	}

	public void setRegInsulin51(String regInsulin51)
	{
		this.regInsulin51 = regInsulin51;
	}

	public String getRegInsulin52()
	{
		return regInsulin52;
	}

	public void setRegInsulin52(String regInsulin52)
	{
		this.regInsulin52 = regInsulin52;
	}

	public String getRegInsulin53()
	{
		return regInsulin53;
	}

	public void setRegInsulin53(String regInsulin53)
	{
		this.regInsulin53 = regInsulin53;
	}

	public String getRegInsulin60()
	{
		return regInsulin60;
	}

	public void setRegInsulin60(String regInsulin60)
	{
		this.regInsulin60 = regInsulin60;
	}

	public String getRegInsulin61()
	{
		return regInsulin61;
	}

	public void setRegInsulin61(String regInsulin61)
	{
		this.regInsulin61 = regInsulin61;
	}

	public String getRegInsulin62()
	{
		return regInsulin62;
	}

	public void setRegInsulin62(String regInsulin62)
	{
		this.regInsulin62 = regInsulin62;
	}

	public String getRegInsulin63()
	{
		return regInsulin63;
	}

	public void setRegInsulin63(String regInsulin63)
	{
		this.regInsulin63 = regInsulin63;
	}

	public String getRegInsulin70()
	{
		return regInsulin70;
	}

	public void setRegInsulin70(String regInsulin70)
	{
		this.regInsulin70 = regInsulin70;
	}

	public String getRegInsulin71()
	{
		return regInsulin71;
	}

	public void setRegInsulin71(String regInsulin71)
	{
		this.regInsulin71 = regInsulin71;
	}

	public String getRegInsulin72()
	{
		return regInsulin72;
	}

	public void setRegInsulin72(String regInsulin72)
	{
		this.regInsulin72 = regInsulin72;
	}

	public String getRegInsulin73()
	{
		return regInsulin73;
	}

	public void setRegInsulin73(String regInsulin73)
	{
		this.regInsulin73 = regInsulin73;
	}

	public String getRegInsulin80()
	{
		return regInsulin80;
	}

	public void setRegInsulin80(String regInsulin80)
	{
		this.regInsulin80 = regInsulin80;
	}

	public String getRegInsulin81()
	{
		return regInsulin81;
	}

	public void setRegInsulin81(String regInsulin81)
	{
		this.regInsulin81 = regInsulin81;
	}

	public String getRegInsulin82()
	{
		return regInsulin82;
	}

	public void setRegInsulin82(String regInsulin82)
	{
		this.regInsulin82 = regInsulin82;
	}

	public String getRegInsulin83()
	{
		return regInsulin83;
	}

	public void setRegInsulin83(String regInsulin83)
	{
		this.regInsulin83 = regInsulin83;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		this.createdBy = createdBy;
	}

	public Date getCreatedTime()
	{
		return createdTime;
	}

	public void setCreatedTime(Date createdTime)
	{
		this.createdTime = createdTime;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy)
	{
		this.modifiedBy = modifiedBy;
	}

	public Date getModifiedTime()
	{
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime)
	{
		this.modifiedTime = modifiedTime;
	}

	@Override
	public ArrayList<WGFTableData> getWGFTableData()
	{
		// Returns the field itself rather than a copy, so a caller that edits the list edits this
		// object's data. Returns null before the first setTableData call.
		return tableData;
	}

	/**
	 * The parameter has the same name as the field, so the body must write this.tableData to reach
	 * the list; a bare tableData here means the argument.
	 */
	public void setTableData(WGFMedication tableData)
	{
		// Because the list is created lazily, getWGFTableData returns null, not an empty list,
		// until this first runs.
		if (this.tableData == null)
		{
			this.tableData = new ArrayList<WGFTableData>();
		}
		// Appends, so repeated calls add up and the same object can appear more than once. A null
		// argument is stored as a null element.
		this.tableData.add(tableData);
	}

	@Override
	public int compareTo(WGFTableData data)
	{
		// Reports every pair as equal, so a stable sort such as Collections.sort keeps a list of
		// these objects in its existing order.
		return 0;
	}

}
