/*
 * Holds one examination row as plain fields with getters and setters, plus a list that gathers
 * several such rows. Most findings come in threes: a left int, a right int and a date kept as a
 * String. The audit times use java.sql.Date instead. No setter checks or converts its argument, so
 * any range or format rule must be kept by the code that fills the object. The list stays null
 * until the first setTableData call creates it, and getWGFTableData then hands out that same list.
 */
package com.jalnenor.barracuda.database.wgfdataaccessobjects;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Data Access Object class for Examination table
 * 
 */
public class WGFExamination implements WGFTableData
{
	/**
	 * Boxed Long, so it reads null until set. The int fields below read 0 when never assigned, so
	 * an unset value cannot be told apart from a stored zero.
	 */
	private Long personGUID;
	/**
	 * The phtcgltn group sets the pattern repeated down to callous: a _Lft int, a _Rght int and a
	 * _Date String. No setter ties the three together, so one side can change while the other side
	 * and the date stay as they were.
	 */
	private int phtcgltn_Lft;
	private int phtcgltn_Rght;
	/**
	 * Unlike createdTime, finding dates are Strings, so their format is whatever the caller
	 * supplies and nothing here parses or validates them.
	 */
	private String phtcgltn_Date;

	private int ctrct_Lft;
	private int ctrct_Rght;
	private String ctrct_Date;

	private int mclpthy_Lft;
	private int mclpthy_Rght;
	private String mclpthy_Date;

	private int rtnpthy_Lft;
	private int rtnpthy_Rght;
	private String rtnpthy_Date;

	private int nPrlfrtv_Lft;
	private int nPrlfrtv_Rght;
	private String nPrlfrtv_Date;

	private int prprlfrtv_Lft;
	private int prprlfrtv_Rght;
	private String prprlfrtv_Date;

	private int advEyeDs_Lft;
	private int advEyeDs_Rght;
	private String advEyeDs_Date;

	private int glaucoma_Lft;
	private int glaucoma_Rght;
	private String glaucoma_Date;

	/**
	 * Unlike the other left/right pairs, vslAcuity is held as Strings and has no date field of its
	 * own.
	 */
	private String vslAcuity_Lft;
	private String vslAcuity_Rght;

	/**
	 * visionCrrctn, eyePhysician and feetPhysician are single values with no left/right split.
	 */
	private int visionCrrctn;
	private String eyePhysician;

	private String feetPhysician;

	private int vibration_Lft;
	private int vibration_Rght;
	private String vibration_Date;

	private int pinPrinck_Lft;
	private int pinPrinck_Rght;
	private String pinPrinck_Date;

	private int footPulses_Lft;
	private int footPulses_Rght;
	private String footPulses_Date;

	private int ulcer_Lft;
	private int ulcer_Rght;
	private String ulcer_Date;

	private int gangrene_Lft;
	private int gangrene_Rght;
	private String gangrene_Date;

	private int callous_Lft;
	private int callous_Rght;
	private String callous_Date;

	/**
	 * These two dates are separate from the per-finding dates, and nothing in this class keeps
	 * them in step with those.
	 */
	private String lastEyeExam_Date;
	private String lastFootExam_Date;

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

	public int getPhtcgltn_Lft()
	{
		return phtcgltn_Lft;
	}

	public void setPhtcgltn_Lft(int phtcgltn_Lft)
	{
		this.phtcgltn_Lft = phtcgltn_Lft;
	}

	public int getPhtcgltn_Rght()
	{
		return phtcgltn_Rght;
	}

	public void setPhtcgltn_Rght(int phtcgltn_Rght)
	{
		this.phtcgltn_Rght = phtcgltn_Rght;
	}

	public String getPhtcgltn_Date()
	{
		return phtcgltn_Date;
	}

	public void setPhtcgltn_Date(String phtcgltn_Date)
	{
		this.phtcgltn_Date = phtcgltn_Date;
	}

	public int getCtrct_Lft()
	{
		return ctrct_Lft;
	}

	public void setCtrct_Lft(int ctrct_Lft)
	{
		this.ctrct_Lft = ctrct_Lft;
	}

	public int getCtrct_Rght()
	{
		return ctrct_Rght;
	}

	public void setCtrct_Rght(int ctrct_Rght)
	{
		this.ctrct_Rght = ctrct_Rght;
	}

	public String getCtrct_Date()
	{
		return ctrct_Date;
	}

	public void setCtrct_Date(String ctrct_Date)
	{
		this.ctrct_Date = ctrct_Date;
	}

	public int getMclpthy_Lft()
	{
		return mclpthy_Lft;
	}

	public void setMclpthy_Lft(int mclpthy_Lft)
	{
		this.mclpthy_Lft = mclpthy_Lft;
	}

	public int getMclpthy_Rght()
	{
		return mclpthy_Rght;
	}

	public void setMclpthy_Rght(int mclpthy_Rght)
	{
		this.mclpthy_Rght = mclpthy_Rght;
	}

	public String getMclpthy_Date()
	{
		return mclpthy_Date;
	}

	public void setMclpthy_Date(String mclpthy_Date)
	{
		this.mclpthy_Date = mclpthy_Date;
	}

	public int getRtnpthy_Lft()
	{
		return rtnpthy_Lft;
	}

	public void setRtnpthy_Lft(int rtnpthy_Lft)
	{
		this.rtnpthy_Lft = rtnpthy_Lft;
	}

	public int getRtnpthy_Rght()
	{
		return rtnpthy_Rght;
	}

	public void setRtnpthy_Rght(int rtnpthy_Rght)
	{
		this.rtnpthy_Rght = rtnpthy_Rght;
	}

	public String getRtnpthy_Date()
	{
		return rtnpthy_Date;
	}

	public void setRtnpthy_Date(String rtnpthy_Date)
	{
		this.rtnpthy_Date = rtnpthy_Date;
	}

	public int getNPrlfrtv_Lft()
	{
		return nPrlfrtv_Lft;
	}

	public void setNPrlfrtv_Lft(int nPrlfrtv_Lft)
	{
		this.nPrlfrtv_Lft = nPrlfrtv_Lft;
	}

	public int getNPrlfrtv_Rght()
	{
		return nPrlfrtv_Rght;
	}

	public void setNPrlfrtv_Rght(int nPrlfrtv_Rght)
	{
		this.nPrlfrtv_Rght = nPrlfrtv_Rght;
	}

	public String getNPrlfrtv_Date()
	{
		return nPrlfrtv_Date;
	}

	public void setNPrlfrtv_Date(String nPrlfrtv_Date)
	{
		this.nPrlfrtv_Date = nPrlfrtv_Date;
	}

	public int getPrprlfrtv_Lft()
	{
		return prprlfrtv_Lft;
	}

	public void setPrprlfrtv_Lft(int prprlfrtv_Lft)
	{
		this.prprlfrtv_Lft = prprlfrtv_Lft;
	}

	public int getPrprlfrtv_Rght()
	{
		return prprlfrtv_Rght;
	}

	public void setPrprlfrtv_Rght(int prprlfrtv_Rght)
	{
		this.prprlfrtv_Rght = prprlfrtv_Rght;
	}

	public String getPrprlfrtv_Date()
	{
		return prprlfrtv_Date;
	}

	public void setPrprlfrtv_Date(String prprlfrtv_Date)
	{
		this.prprlfrtv_Date = prprlfrtv_Date;
	}

	public int getAdvEyeDs_Lft()
	{
		return advEyeDs_Lft;
	}

	public void setAdvEyeDs_Lft(int advEyeDs_Lft)
	{
		this.advEyeDs_Lft = advEyeDs_Lft;
	}

	public int getAdvEyeDs_Rght()
	{
		return advEyeDs_Rght;
	}

	public void setAdvEyeDs_Rght(int advEyeDs_Rght)
	{
		this.advEyeDs_Rght = advEyeDs_Rght;
	}

	public String getAdvEyeDs_Date()
	{
		return advEyeDs_Date;
	}

	public void setAdvEyeDs_Date(String advEyeDs_Date)
	{
		this.advEyeDs_Date = advEyeDs_Date;
	}

	public int getGlaucoma_Lft()
	{
		return glaucoma_Lft;
	}

	public void setGlaucoma_Lft(int glaucoma_Lft)
	{
		this.glaucoma_Lft = glaucoma_Lft;
	}

	public int getGlaucoma_Rght()
	{
		return glaucoma_Rght;
	}

	public void setGlaucoma_Rght(int glaucoma_Rght)
	{
		this.glaucoma_Rght = glaucoma_Rght;
	}

	public String getGlaucoma_Date()
	{
		return glaucoma_Date;
	}

	public void setGlaucoma_Date(String glaucoma_Date)
	{
		this.glaucoma_Date = glaucoma_Date;
	}

	public String getVslAcuity_Lft()
	{
		return vslAcuity_Lft;
	}

	public void setVslAcuity_Lft(String vslAcuity_Lft)
	{
		this.vslAcuity_Lft = vslAcuity_Lft;
	}

	public String getVslAcuity_Rght()
	{
		return vslAcuity_Rght;
	}

	public void setVslAcuity_Rght(String vslAcuity_Rght)
	{
		this.vslAcuity_Rght = vslAcuity_Rght;
	}

	public int getVisionCrrctn()
	{
		return visionCrrctn;
	}

	public void setVisionCrrctn(int visionCrrctn)
	{
		this.visionCrrctn = visionCrrctn;
	}

	public String getEyePhysician()
	{
		return eyePhysician;
	}

	public void setEyePhysician(String eyePhysician)
	{
		this.eyePhysician = eyePhysician;
	}

	public String getFeetPhysician()
	{
		return feetPhysician;
	}

	public void setFeetPhysician(String feetPhysician)
	{
		this.feetPhysician = feetPhysician;
	}

	public int getVibration_Lft()
	{
		return vibration_Lft;
	}

	public void setVibration_Lft(int vibration_Lft)
	{
		this.vibration_Lft = vibration_Lft;
	}

	public int getVibration_Rght()
	{
		return vibration_Rght;
	}

	public void setVibration_Rght(int vibration_Rght)
	{
		this.vibration_Rght = vibration_Rght;
	}

	public String getVibration_Date()
	{
		return vibration_Date;
	}

	public void setVibration_Date(String vibration_Date)
	{
		this.vibration_Date = vibration_Date;
	}

	public int getPinPrinck_Lft()
	{
		return pinPrinck_Lft;
	}

	public void setPinPrinck_Lft(int pinPrinck_Lft)
	{
		this.pinPrinck_Lft = pinPrinck_Lft;
	}

	public int getPinPrinck_Rght()
	{
		return pinPrinck_Rght;
	}

	public void setPinPrinck_Rght(int pinPrinck_Rght)
	{
		this.pinPrinck_Rght = pinPrinck_Rght;
	}

	public String getPinPrinck_Date()
	{
		return pinPrinck_Date;
	}

	public void setPinPrinck_Date(String pinPrinck_Date)
	{
		this.pinPrinck_Date = pinPrinck_Date;
	}

	public int getFootPulses_Lft()
	{
		return footPulses_Lft;
	}

	public void setFootPulses_Lft(int footPulses_Lft)
	{
		this.footPulses_Lft = footPulses_Lft;
	}

	public int getFootPulses_Rght()
	{
		return footPulses_Rght;
	}

	public void setFootPulses_Rght(int footPulses_Rght)
	{
		this.footPulses_Rght = footPulses_Rght;
	}

	public String getFootPulses_Date()
	{
		return footPulses_Date;
	}

	public void setFootPulses_Date(String footPulses_Date)
	{
		this.footPulses_Date = footPulses_Date;
	}

	public int getUlcer_Lft()
	{
		return ulcer_Lft;
	}

	public void setUlcer_Lft(int ulcer_Lft)
	{
		this.ulcer_Lft = ulcer_Lft;
	}

	public int getUlcer_Rght()
	{
		return ulcer_Rght;
	}

	public void setUlcer_Rght(int ulcer_Rght)
	{
		this.ulcer_Rght = ulcer_Rght;
	}

	public String getUlcer_Date()
	{
		return ulcer_Date;
	}

	public void setUlcer_Date(String ulcer_Date)
	{
		this.ulcer_Date = ulcer_Date;
	}

	public int getGangrene_Lft()
	{
		return gangrene_Lft;
	}

	public void setGangrene_Lft(int gangrene_Lft)
	{
		this.gangrene_Lft = gangrene_Lft;
	}

	public int getGangrene_Rght()
	{
		return gangrene_Rght;
	}

	public void setGangrene_Rght(int gangrene_Rght)
	{
		this.gangrene_Rght = gangrene_Rght;
	}

	public String getGangrene_Date()
	{
		return gangrene_Date;
	}

	public void setGangrene_Date(String gangrene_Date)
	{
		this.gangrene_Date = gangrene_Date;
	}

	public int getCallous_Lft()
	{
		return callous_Lft;
	}

	public void setCallous_Lft(int callous_Lft)
	{
		this.callous_Lft = callous_Lft;
	}

	public int getCallous_Rght()
	{
		return callous_Rght;
	}

	public void setCallous_Rght(int callous_Rght)
	{
		this.callous_Rght = callous_Rght;
	}

	public String getCallous_Date()
	{
		return callous_Date;
	}

	public void setCallous_Date(String callous_Date)
	{
		this.callous_Date = callous_Date;
	}

	public String getLastEyeExam_Date()
	{
		return lastEyeExam_Date;
	}

	public void setLastEyeExam_Date(String lastEyeExam_Date)
	{
		this.lastEyeExam_Date = lastEyeExam_Date;
	}

	public String getLastFootExam_Date()
	{
		return lastFootExam_Date;
	}

	public void setLastFootExam_Date(String lastFootExam_Date)
	{
		this.lastFootExam_Date = lastFootExam_Date;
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
		// object's data. Returns null if setTableData has never been called.
		return tableData;
	}

	/**
	 * Despite its name, this appends rather than replaces. Two calls with the same object store it
	 * twice, and a null argument is added as a null element.
	 */
	public void setTableData(WGFExamination wgfTableData)
	{
		// Because the list is created lazily, getWGFTableData returns null, not an empty list,
		// until the first call here, and callers must allow for that.
		if (this.tableData == null)
		{
			tableData = new ArrayList<WGFTableData>();
		}
		// The list is typed WGFTableData, but this method takes only WGFExamination, so every
		// entry added through it is an examination.
		this.tableData.add(wgfTableData);
	}

	@Override
	public int compareTo(WGFTableData data)
	{
		// Reports every pair as equal, so a stable sort such as Collections.sort leaves a list of
		// these objects in its existing order.
		return 0;
	}

}
