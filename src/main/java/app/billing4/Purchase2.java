/*
 * Base record shared by every billing purchase type. Subclass constructors fill in the product,
 * payment source, product type and analytics handler. They do this either from a store package
 * through the package-private constructor or field by field after the protected empty one. User,
 * currency, price, description, label, session and error reason are set afterwards through
 * setters, most of which return this so calls can be chained. Each subclass must supply
 * getPurchaseType.
 */
package app.billing4;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.http.entities.StorePackage;

import app.analytics.AnalyticsVersion;

public abstract class Purchase2 {

    protected String productId;
    protected String productName;
    protected String promotionId;
    protected String storeId;
    protected double price;
    private String currency;
    private String userId;
    protected ProductType productType;
    protected PaymentSource paymentSource;
    protected AnalyticsVersion handler;
    private String description;
    private String label;
    private String sessionId;
    private String errorReason;

    /**
     * Reads id, store id, name and promotion from the package. Price, currency and the other
     * details stay at their defaults until a setter changes them.
     */
    Purchase2(StorePackage packageItem){
        this.productId = packageItem.getId();
        this.storeId = packageItem.getStoreId();
        this.productName = packageItem.getName();
        this.promotionId = packageItem.getPromotionId();
    }

    public String getAnalyticsType() {
        // Returns null instead of throwing when a subclass never assigned a product type.
        if(this.productType == null) return null;
        return productType.getAnalyticsType();
    }

    public String getUserId(){
        // Falls back to the app's current account id whenever no user id was set, so setting null
        // brings the fallback back.
        if(userId != null){
            return userId;
        }
        return AllerenApp.getAccountId();
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getCurrency() {
        return currency;
    }

    public String getProductId(){
        return this.productId;
    }

    public String getPlatform(){
        return "Android";
    }

    public PaymentSource getPaymentSource(){
        return paymentSource;
    }

    public double getPrice() {
        return price;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public AnalyticsVersion getHandler() {
        return handler;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ProductType getProductType() {
        return productType;
    }

    public Purchase2 setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Purchase2 setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public Purchase2 setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public Purchase2 setPrice(double price) {
        this.price = price;
        return this;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public Purchase2 setErrorReason(String errorReason) {
        this.errorReason = errorReason;
        return this;
    }

    public Purchase2 setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Leaves every field unset, for subclasses such as the account subscription purchase that
     * assign product fields themselves.
     */
    protected Purchase2() {

    }

    public abstract String getPurchaseType();
}
