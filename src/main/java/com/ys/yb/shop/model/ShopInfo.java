/*
 * Holds one shop's profile as parsed by Gson from JSON; ShopOrderFragment builds it from the
 * string stored under SPUtil.ShopInfo and calls only getId. Each JSON key fills the field of the
 * same name, because the plain Gson used there applies no naming policy and no field carries an
 * annotation, so renaming a field stops it from being filled. Every scalar value is kept as a
 * string, including coordinates, amounts and flags, and bankcard is the only nested object.
 * Accessors are plain get and set pairs, and toString joins most fields into one line.
 */
package com.ys.yb.shop.model;

public class ShopInfo{
    /**
     * A field whose key is missing from the JSON stays null, since no field has a default, so
     * callers must null-check any value before using it.
     */
    private String addtime;
    private String appraise_amount;
    private String business_hours;
    private String category_near_id;
    private String city;
    private String company_license_code;
    private String company_license_url;
    private String company_name;
    private String consume_amount;
    private String cw;
    private String detail_address;
    /**
     * Kept as a string, like uid and category_near_id, so ids must be compared with equals rather
     * than ==.
     */
    private String id;
    private String id_card_url;
    private String id_card_url2;
    private String image_url_thumb;
    /**
     * is_offline and is_online are strings, not booleans, so code must compare their text instead
     * of testing them directly.
     */
    private String is_offline;
    private String is_online;
    private String isshow;
    /**
     * latitude and longitude are stored as text, so any numeric use needs parsing first, and
     * Double.parseDouble throws NumberFormatException on empty or non-numeric text.
     */
    private String latitude;
    private String legal_person;
    private String link_name;
    private String longitude;
    /**
     * The spelling provice matches the key this field is read from. Correcting it here would leave
     * the field null after parsing.
     */
    private String provice;
    private String region;
    private String shop_name;
    private String star;
    /**
     * This status belongs to the shop record itself and is separate from the status key of the API
     * replies read in ShopOrderFragment.
     */
    private String status;
    private String tel;
    private String uid;
    private String username;
    private String category_name;

    /**
     * Gson builds a Bankcard from a JSON object under the bankcard key and leaves this field null
     * when the key is absent.
     */
    private Bankcard bankcard;

    public Bankcard getBankcard() {
        return bankcard;
    }

    public void setBankcard(Bankcard bankcard) {
        this.bankcard = bankcard;
    }

    /**店铺类型**/
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * Getters return the stored reference as is and setters assign without validation, so a null
     * or empty value passes through unchanged.
     */
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAppraise_amount() {
        return appraise_amount;
    }

    public void setAppraise_amount(String appraise_amount) {
        this.appraise_amount = appraise_amount;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getCategory_near_id() {
        return category_near_id;
    }

    public void setCategory_near_id(String category_near_id) {
        this.category_near_id = category_near_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany_license_code() {
        return company_license_code;
    }

    public void setCompany_license_code(String company_license_code) {
        this.company_license_code = company_license_code;
    }

    public String getCompany_license_url() {
        return company_license_url;
    }

    public void setCompany_license_url(String company_license_url) {
        this.company_license_url = company_license_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getConsume_amount() {
        return consume_amount;
    }

    public void setConsume_amount(String consume_amount) {
        this.consume_amount = consume_amount;
    }

    public String getCw() {
        return cw;
    }

    public void setCw(String cw) {
        this.cw = cw;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    /**
     * This is the one accessor ShopOrderFragment calls, and its value becomes shop_id in each
     * order list request.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_card_url() {
        return id_card_url;
    }

    public void setId_card_url(String id_card_url) {
        this.id_card_url = id_card_url;
    }

    public String getId_card_url2() {
        return id_card_url2;
    }

    public void setId_card_url2(String id_card_url2) {
        this.id_card_url2 = id_card_url2;
    }

    public String getImage_url_thumb() {
        return image_url_thumb;
    }

    public void setImage_url_thumb(String image_url_thumb) {
        this.image_url_thumb = image_url_thumb;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public String getLink_name() {
        return link_name;
    }

    public void setLink_name(String link_name) {
        this.link_name = link_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Lists the scalar fields in declaration order but leaves out category_name and bankcard, so
     * neither shows in this output.
     */
    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example id='null', because
        // string concatenation renders a null reference that way.
        return "ShopInfo{" +
                "addtime='" + addtime + '\'' +
                ", appraise_amount='" + appraise_amount + '\'' +
                ", business_hours='" + business_hours + '\'' +
                ", category_near_id='" + category_near_id + '\'' +
                ", city='" + city + '\'' +
                ", company_license_code='" + company_license_code + '\'' +
                ", company_license_url='" + company_license_url + '\'' +
                ", company_name='" + company_name + '\'' +
                ", consume_amount='" + consume_amount + '\'' +
                ", cw='" + cw + '\'' +
                ", detail_address='" + detail_address + '\'' +
                ", id='" + id + '\'' +
                ", id_card_url='" + id_card_url + '\'' +
                ", id_card_url2='" + id_card_url2 + '\'' +
                ", image_url_thumb='" + image_url_thumb + '\'' +
                ", is_offline='" + is_offline + '\'' +
                ", is_online='" + is_online + '\'' +
                ", isshow='" + isshow + '\'' +
                ", latitude='" + latitude + '\'' +
                ", legal_person='" + legal_person + '\'' +
                ", link_name='" + link_name + '\'' +
                ", longitude='" + longitude + '\'' +
                ", provice='" + provice + '\'' +
                ", region='" + region + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", star='" + star + '\'' +
                ", status='" + status + '\'' +
                ", tel='" + tel + '\'' +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
