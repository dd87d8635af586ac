package com.alleren.base.models.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class PurchaseRequest implements Serializable {

	private static final long serialVersionUID = -4345552646443012240L;

	@Id
	private long primaryKey;

	@Property
	private String packageId;

	@Property
	private long lastAttemptAt;

	@Property
	private String accId;

	@Property
	private String packageName;

	@Property
	private String purchaseType;

	@Property
	private double packagePrice;

	@Convert(converter = HashMapConverter.class, columnType = String.class)
	private HashMap<String, String> requestParams;

	@Property
	private String receipt;

	@Property
	private String requestUrl;

	@Property
	private String requestMethod;

	@Property
	private String transactionId;

	@Property
	private String storeId;

	public static final String PURCHASE_TYPE_CREDIT_PACKAGE = "creditpackage";
	public static final String PURCHASE_TYPE_NUMBER_PACKAGE = "numberpackage";
	public static final String PURCHASE_TYPE_SUBSCRIPTION_PACKAGE = "subscriptionpackage";
	public static final String PURCHASE_TYPE_SUBSCRIPTION_LINE = "subscriptionline";

	@Keep
	public PurchaseRequest(long primaryKey, String packageId, long lastAttemptAt, String accId, String packageName, String purchaseType, double packagePrice, HashMap<String, String> requestParams, String receipt, String requestUrl, String requestMethod, String transactionId) {
		this.primaryKey = primaryKey;
		this.packageId = packageId;
		this.lastAttemptAt = lastAttemptAt;
		this.accId = accId;
		this.packageName = packageName;
		this.purchaseType = purchaseType;
		this.packagePrice = packagePrice;
		this.requestParams = requestParams;
		this.receipt = receipt;
		this.requestUrl = requestUrl;
		this.requestMethod = requestMethod;
		this.transactionId = transactionId;
	}

	@Generated(hash = 108841085)
	public PurchaseRequest() {
		primaryKey = UUID.randomUUID().toString().hashCode();
	}

	@Keep
	public PurchaseRequest(long primaryKey, String packageId, long lastAttemptAt, String accId, String packageName, String purchaseType, double packagePrice, HashMap<String, String> requestParams, String receipt, String requestUrl, String requestMethod, String transactionId, String storeId) {
		this.primaryKey = primaryKey;
		this.packageId = packageId;
		this.lastAttemptAt = lastAttemptAt;
		this.accId = accId;
		this.packageName = packageName;
		this.purchaseType = purchaseType;
		this.packagePrice = packagePrice;
		this.requestParams = requestParams;
		this.receipt = receipt;
		this.requestUrl = requestUrl;
		this.requestMethod = requestMethod;
		this.transactionId = transactionId;
		this.storeId = storeId;
	}
	public long getLastAttemptAt() {
		return lastAttemptAt;
	}

	public void setLastAttemptAt(long lastAttemptAt) {
		this.lastAttemptAt = lastAttemptAt;
	}

	public String getAccId() {
		return accId;
	}

	public void setAccId(String accId) {
		this.accId = accId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPurchaseType() {
		return purchaseType;
	}

	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}

	public double getPackagePrice() {
		return packagePrice;
	}

	public void setPackagePrice(double packagePrice) {
		this.packagePrice = packagePrice;
	}

	public HashMap<String, String> getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(HashMap<String, String> requestParams) {
		this.requestParams = requestParams;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public long getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(long primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public static class HashMapConverter implements PropertyConverter<HashMap<String, String>, String> {
		@Override
		public HashMap<String, String> convertToEntityProperty(String databaseValue) {
			return JSON.parseObject(databaseValue, new TypeReference<HashMap<String, String>>() {
			});
		}

		@Override
		public String convertToDatabaseValue(HashMap<String, String> entityProperty) {
			return JSON.toJSONString(entityProperty);
		}
	}
}
