package com.tordalia.app.ubi;

/** One insured item of a package; a missing amount is kept as "". */
public class UbiPackageitemBean {
	public final String insuranceName;
	public final String insurancePremium;
	public final String insuranceAmount;
	public String instranceType;

	public UbiPackageitemBean(String insuranceName, String insurancePremium, String insuranceAmount, String instranceType) {
		this.insuranceName = insuranceName;
		this.insurancePremium = insurancePremium;
		this.insuranceAmount = insuranceAmount == null ? "" : insuranceAmount;
		this.instranceType = instranceType;
	}
}
