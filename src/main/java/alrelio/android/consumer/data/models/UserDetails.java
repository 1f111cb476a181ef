/*
 * Mutable holder for one user's access data: an id, three int arrays of brand, service location
 * and feature right ids, and two flags for unrestricted access and active status. The setters and
 * getters pass the array references straight through, so a caller that changes an array afterwards
 * also changes what this object returns.
 */
package alrelio.android.consumer.data.models;

public class UserDetails {

	private int userId;
	private int[] brands;
	private int[] serviceLocations;
	private int[] FeatureRights;
	private boolean hasUnrestrictedAccess;
	private boolean isActive;
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int[] getBrands() {
		return brands;
	}
	public void setBrands(int[] brands) {
		this.brands = brands;
	}
	public int[] getServiceLocations() {
		return serviceLocations;
	}
	public void setServiceLocations(int[] serviceLocations) {
		this.serviceLocations = serviceLocations;
	}
	public int[] getFeatureRights() {
		return FeatureRights;
	}
	public void setFeatureRights(int[] featureRights) {
		FeatureRights = featureRights;
	}
	public boolean isHasUnrestrictedAccess() {
		return hasUnrestrictedAccess;
	}
	public void setHasUnrestrictedAccess(boolean hasUnrestrictedAccess) {
		this.hasUnrestrictedAccess = hasUnrestrictedAccess;
	}
	public boolean isActive() {
		return isActive;
	}
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
}
