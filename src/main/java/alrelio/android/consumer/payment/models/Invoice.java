/*
 * Holds one invoice as read from JSON by Gson. Each charge is either an InvoiceParam (a display
 * name and a float) or an InvoiceValue (a list of maps and a sign). The class is Parcelable so it
 * can be passed between Android components. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: a float, nine InvoiceParams, a string, then a mix of
 * InvoiceValues and InvoiceParams. Adding or moving a field means changing both methods together,
 * or every later field is read from the wrong place.
 */
package alrelio.android.consumer.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Invoice implements Parcelable {
  /**
   * Stored as a float, which holds whole numbers exactly only up to 16777216, so an id of 16777217
   * is read back as 16777216.
   */
  @SerializedName("ConsumerServiceRequestID")
  public float consumerServiceRequestId;
  /**
   * Apart from OtherCostRemarks, every field with a capitalised JSON key holds an InvoiceParam, a
   * single named amount.
   */
  @SerializedName("ServiceCharge")
  public InvoiceParam serviceCharge;
  @SerializedName("WarrantyConcession")
  public InvoiceParam warrantyConcession;
  @SerializedName("OnsiteCharges")
  public InvoiceParam onsiteCharges;
  @SerializedName("LoyaltyPointsAmount")
  public InvoiceParam loyaltyPointsAmount;
  @SerializedName("PremiumCharge")
  public InvoiceParam premiumCharge;
  @SerializedName("Tax")
  public InvoiceParam tax;
  @SerializedName("OtherCost")
  public InvoiceParam otherCost;
  @SerializedName("ConsumerAmount")
  public InvoiceParam ConsumerAmount;
  @SerializedName("Pickup_DropCharges")
  public InvoiceParam Pickup_DropCharges;
  @SerializedName("OtherCostRemarks")
  public String otherCostRemarks;
  @SerializedName("TotalBilledAmount")
  public InvoiceParam TotalBilledAmount;
  /**
   * Every field with a lower-case JSON key holds an InvoiceValue.
   */
  @SerializedName("other")
  public InvoiceValue other;
  @SerializedName("discount")
  public InvoiceValue discount;
  @SerializedName("part")
  public InvoiceValue part;
  @SerializedName("advance")
  public InvoiceValue advance;
  @SerializedName("claimAmount")
  public InvoiceValue claimAmount;
  @SerializedName("mandatoryDeductible")
  public InvoiceValue mandatoryDeductible;
  public InvoiceValue adminFees;
  @SerializedName("serviceTax")
  public InvoiceValue serviceTax;
  @SerializedName("CoveredValue")
  public InvoiceParam CoveredValue;
  @SerializedName("RefundAmount")
  public InvoiceParam RefundAmount;
  @SerializedName("deductibleCharges")
  public InvoiceValue deductibleCharges;



  /**
   * Leaves every reference field null, so any charge missing from the JSON stays null.
   */
  public Invoice() {
  }

  /**
   * readParcelable returns null for a field that was written as null, so missing charges survive
   * the round trip as null rather than failing.
   */
  protected Invoice(Parcel in) {
    consumerServiceRequestId = in.readFloat();
    serviceCharge = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    warrantyConcession = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    onsiteCharges = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    loyaltyPointsAmount = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    premiumCharge = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    tax = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    otherCost = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    ConsumerAmount = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    Pickup_DropCharges = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    // The remarks string sits between Pickup_DropCharges and TotalBilledAmount in both methods;
    // moving it in only one of them shifts every following read.
    otherCostRemarks = in.readString();
    TotalBilledAmount = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    other = (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    discount = (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    part = (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    advance = (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    claimAmount = (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    mandatoryDeductible = (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    adminFees =(InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    serviceTax =  (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());
    CoveredValue =(InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    RefundAmount = (InvoiceParam) in.readParcelable(InvoiceParam.class.getClassLoader());
    deductibleCharges = (InvoiceValue) in.readParcelable(InvoiceValue.class.getClassLoader());


  }

  /**
   * writeParcelable stores each value's class name before its data, and the reader resolves that
   * name with the InvoiceParam or InvoiceValue class loader.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(consumerServiceRequestId);
    dest.writeParcelable(serviceCharge, flags);
    dest.writeParcelable(warrantyConcession, flags);
    dest.writeParcelable(onsiteCharges, flags);
    dest.writeParcelable(loyaltyPointsAmount, flags);
    dest.writeParcelable(premiumCharge, flags);
    dest.writeParcelable(tax, flags);
    dest.writeParcelable(otherCost, flags);
    dest.writeParcelable(ConsumerAmount, flags);
    dest.writeParcelable(Pickup_DropCharges, flags);
    dest.writeString(otherCostRemarks);
    dest.writeParcelable(TotalBilledAmount, flags);
    dest.writeParcelable(other, flags);
    dest.writeParcelable(discount, flags);
    dest.writeParcelable(part, flags);
    dest.writeParcelable(advance, flags);
    dest.writeParcelable(claimAmount, flags);
    dest.writeParcelable(mandatoryDeductible, flags);
    dest.writeParcelable(adminFees, flags);
    dest.writeParcelable(serviceTax, flags);
    dest.writeParcelable(CoveredValue, flags);
    dest.writeParcelable(RefundAmount, flags);
    dest.writeParcelable(deductibleCharges, flags);


  }

  /**
   * None of the fields are file descriptors, so no special contents are reported.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static CREATOR by name to rebuild Invoice objects and arrays from a
   * Parcel.
   */
  public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
    @Override
    public Invoice createFromParcel(Parcel in) {
      return new Invoice(in);
    }

    @Override
    public Invoice[] newArray(int size) {
      return new Invoice[size];
    }
  };

  /**
   * The getters and setters pass the public fields through unchanged; code can also read and write
   * the fields directly.
   */
  public float getConsumerServiceRequestId() {
    return consumerServiceRequestId;
  }

  public void setConsumerServiceRequestId(float consumerServiceRequestId) {
    this.consumerServiceRequestId = consumerServiceRequestId;
  }

  public InvoiceParam getServiceCharge() {
    return serviceCharge;
  }

  public void setServiceCharge(InvoiceParam serviceCharge) {
    this.serviceCharge = serviceCharge;
  }

  public InvoiceParam getWarrantyConcession() {
    return warrantyConcession;
  }

  public void setWarrantyConcession(InvoiceParam warrantyConcession) {
    this.warrantyConcession = warrantyConcession;
  }

  public InvoiceParam getOnsiteCharges() {
    return onsiteCharges;
  }

  public void setOnsiteCharges(InvoiceParam onsiteCharges) {
    this.onsiteCharges = onsiteCharges;
  }

  public InvoiceParam getLoyaltyPointsAmount() {
    return loyaltyPointsAmount;
  }

  public void setLoyaltyPointsAmount(InvoiceParam loyaltyPointsAmount) {
    this.loyaltyPointsAmount = loyaltyPointsAmount;
  }

  public InvoiceParam getPremiumCharge() {
    return premiumCharge;
  }

  public void setPremiumCharge(InvoiceParam premiumCharge) {
    this.premiumCharge = premiumCharge;
  }

  public InvoiceParam getTax() {
    return tax;
  }

  public void setTax(InvoiceParam tax) {
    this.tax = tax;
  }

  /**
   * Accessors for capitalised fields such as ConsumerAmount, TotalBilledAmount, CoveredValue and
   * RefundAmount use the usual camel-case method names.
   */
  public InvoiceParam getConsumerAmount() {
    return ConsumerAmount;
  }

  public void setConsumerAmount(InvoiceParam consumerAmount) {
    ConsumerAmount = consumerAmount;
  }

  public String getOtherCostRemarks() {
    return otherCostRemarks;
  }

  public void setOtherCostRemarks(String otherCostRemarks) {
    this.otherCostRemarks = otherCostRemarks;
  }

  public InvoiceParam getTotalBilledAmount() {
    return TotalBilledAmount;
  }

  public void setTotalBilledAmount(InvoiceParam totalBilledAmount) {
    TotalBilledAmount = totalBilledAmount;
  }

  public InvoiceValue getOther() {
    return other;
  }

  public void setOther(InvoiceValue other) {
    this.other = other;
  }

  public InvoiceValue getDiscount() {
    return discount;
  }

  public void setDiscount(InvoiceValue discount) {
    this.discount = discount;
  }

  public InvoiceValue getPart() {
    return part;
  }

  public void setPart(InvoiceValue part) {
    this.part = part;
  }

  public InvoiceValue getAdvance() {
    return advance;
  }

  public InvoiceParam getPickup_DropCharges() {
    return Pickup_DropCharges;
  }

  public void setPickup_DropCharges(InvoiceParam pickup_DropCharges) {
    Pickup_DropCharges = pickup_DropCharges;
  }

  public void setAdvance(InvoiceValue advance) {
    this.advance = advance;
  }

  public InvoiceParam getOtherCost() {
    return otherCost;
  }

  public void setOtherCost(InvoiceParam otherCost) {
    this.otherCost = otherCost;
  }

  public InvoiceValue getClaimAmount() {
    return claimAmount;
  }

  public void setClaimAmount(InvoiceValue claimAmount) {
    this.claimAmount = claimAmount;
  }

  /**
   * adminFees has accessors like the annotated fields, even though its JSON key comes only from
   * its field name.
   */
  public InvoiceValue getAdminFees() {
    return adminFees;
  }

  public void setAdminFees(InvoiceValue adminFees) {
    this.adminFees = adminFees;
  }

  public InvoiceValue getMandatoryDeductible() {
    return mandatoryDeductible;
  }

  public void setMandatoryDeductible(InvoiceValue mandatoryDeductible) {
    this.mandatoryDeductible = mandatoryDeductible;
  }

  public InvoiceValue getServiceTax() {
    return serviceTax;
  }

  public void setServiceTax(InvoiceValue serviceTax) {
    this.serviceTax = serviceTax;
  }

  public InvoiceParam getCoveredValue() {
    return CoveredValue;
  }

  public void setCoveredValue(InvoiceParam coveredValue) {
    CoveredValue = coveredValue;
  }

  public InvoiceParam getRefundAmount() {
    return RefundAmount;
  }

  public void setRefundAmount(InvoiceParam refundAmount) {
    RefundAmount = refundAmount;
  }

  /**
   * deductibleCharges is the last field in parcel order, so a new field added after it must be
   * added at the end of both writeToParcel and the Parcel constructor.
   */
  public InvoiceValue getDeductibleCharges() {
    return deductibleCharges;
  }

  public void setDeductibleCharges(InvoiceValue deductibleCharges) {
    this.deductibleCharges = deductibleCharges;
  }
}
