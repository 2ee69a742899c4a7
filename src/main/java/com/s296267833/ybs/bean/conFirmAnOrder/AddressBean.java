package com.s296267833.ybs.bean.conFirmAnOrder;

/**
 * 收货地址。sex 0 未填、1 先生、2 女士；addressId 为 -1 表示没有地址
 */
public class AddressBean {
    private String name;
    private int sex;
    private String phone;
    private String address;
    private int addressId;

    public AddressBean(String name, int sex, String phone, String address, int addressId) {
        this.name = name;
        this.sex = sex;
        this.phone = phone;
        this.address = address;
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getAddressId() {
        return addressId;
    }

    @Override
    public String toString() {
        return "AddressBean{name=" + name + ", sex=" + sex + ", phone=" + phone + ", address=" + address
                + ", addressId=" + addressId + "}";
    }
}
