/*
 * Bean for the server's reply to a gift list request: a magicNum string and the list of gifts,
 * each of which compares equal by giftId.
 */
package com.zeus.user.api.gift.entity;

import java.util.List;

/**
 * 礼包列表请求的服务器回复
 */
public class GiftBagResponse {

    private String magicNum;
    private List<GiftBagInfo> gifts;

    public String getMagicNum() {
        return magicNum;
    }

    public void setMagicNum(String magicNum) {
        this.magicNum = magicNum;
    }

    public List<GiftBagInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftBagInfo> gifts) {
        this.gifts = gifts;
    }
}
