/*
 * Describes a device by five identifying strings and compares descriptors field by field, ignoring
 * case. forThisDevice fills the fields from android.os.Build. Builder sets any subset of them, and
 * build returns an implementation whose getters read the builder's fields.
 * getNumberOfMatchingFields scores similarity, isSupersetOf treats unset fields as wildcards, and
 * toBundle and toMap export the fields under the same five keys.
 */
package cz.dorvezo.libsoftphone.internal.service.device;

import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public interface HardwareDeviceDescriptor {
    String getManufacturer();

    String getModel();

    String getBrand();

    String getDevice();

    String getProduct();

    int getNumberOfMatchingFields(HardwareDeviceDescriptor otherDescriptor);

    boolean isSupersetOf(HardwareDeviceDescriptor otherDescriptor);

    Bundle toBundle();

    Map<String, String> toMap();

    static HardwareDeviceDescriptor forThisDevice() {
        return new Builder()
                .setManufacturer(Build.MANUFACTURER)
                .setModel(Build.MODEL)
                .setBrand(Build.BRAND)
                .setDevice(Build.DEVICE)
                .setProduct(Build.PRODUCT)
                .build();
    }

    /**
     * Fields default to null; an unset field never counts as a match in getNumberOfMatchingFields
     * and always passes in isSupersetOf.
     */
    class Builder {
        private String mManufacturer;
        private String mModel;
        private String mBrand;
        private String mDevice;
        private String mProduct;

        public Builder setManufacturer(String manufacturer) {
            mManufacturer = manufacturer;
            return this;
        }

        public Builder setModel(String model) {
            mModel = model;
            return this;
        }

        public Builder setBrand(String brand) {
            mBrand = brand;
            return this;
        }

        public Builder setDevice(String device) {
            mDevice = device;
            return this;
        }

        public Builder setProduct(String product) {
            mProduct = product;
            return this;
        }

        public HardwareDeviceDescriptor build() {
            // The returned object has no fields of its own and reads the builder's fields on each
            // call. Calling a setter after build therefore changes descriptors already built, so
            // each descriptor needs its own Builder.
            return new HardwareDeviceDescriptor() {
                @Override
                public String getManufacturer() {
                    return mManufacturer;
                }

                @Override
                public String getModel() {
                    return mModel;
                }

                @Override
                public String getBrand() {
                    return mBrand;
                }

                @Override
                public String getDevice() {
                    return mDevice;
                }

                @Override
                public String getProduct() {
                    return mProduct;
                }

                @Override
                public int getNumberOfMatchingFields(HardwareDeviceDescriptor otherDescriptor) {
                    int numberOfMatchingFields = 0;
                    if (mManufacturer != null && mManufacturer.equalsIgnoreCase(otherDescriptor.getManufacturer())) {
                        numberOfMatchingFields++;
                    }

                    if (mModel != null && mModel.equalsIgnoreCase(otherDescriptor.getModel())) {
                        numberOfMatchingFields++;
                    }

                    if (mBrand != null && mBrand.equalsIgnoreCase(otherDescriptor.getBrand())) {
                        numberOfMatchingFields++;
                    }

                    if (mDevice != null && mDevice.equalsIgnoreCase(otherDescriptor.getDevice())) {
                        numberOfMatchingFields++;
                    }

                    if (mProduct != null && mProduct.equalsIgnoreCase(otherDescriptor.getProduct())) {
                        numberOfMatchingFields++;
                    }

                    return numberOfMatchingFields;
                }

                @Override
                public boolean isSupersetOf(HardwareDeviceDescriptor otherDescriptor) {
                    if (mManufacturer != null && !mManufacturer.equalsIgnoreCase(otherDescriptor.getManufacturer())) {
                        return false;
                    }

                    if (mModel != null && !mModel.equalsIgnoreCase(otherDescriptor.getModel())) {
                        return false;
                    }

                    if (mBrand != null && !mBrand.equalsIgnoreCase(otherDescriptor.getBrand())) {
                        return false;
                    }

                    if (mDevice != null && !mDevice.equalsIgnoreCase(otherDescriptor.getDevice())) {
                        return false;
                    }

                    return mProduct == null || mProduct.equalsIgnoreCase(otherDescriptor.getProduct());
                }

                @Override
                public Bundle toBundle() {
                    // Values may be null; the keys are the same as in toMap.
                    final Bundle bundle = new Bundle();
                    bundle.putString("manufacturer", getManufacturer());
                    bundle.putString("model", getModel());
                    bundle.putString("brand", getBrand());
                    bundle.putString("device", getDevice());
                    bundle.putString("product", getProduct());
                    return bundle;
                }

                @Override
                public Map<String, String> toMap() {
                    // HashMap keeps null values, so the map always has all five keys.
                    final Map<String, String> map = new HashMap<>();
                    map.put("manufacturer", getManufacturer());
                    map.put("model", getModel());
                    map.put("brand", getBrand());
                    map.put("device", getDevice());
                    map.put("product", getProduct());
                    return map;
                }
            };
        }
    }
}
