package com.zeus.user.api.gift.entity;

import java.util.Objects;

/**
 * 礼包信息; gifts are equal by giftId, so lists merge and find them by id.
 */
public class GiftBagInfo {

    /**
     * A null giftId is allowed; two null ids are equal.
     */
    private String giftId;
    private int count;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        // count is ignored, so indexOf treats same-id gifts as one, and hashCode keeps to the same
        // field.
        return o instanceof GiftBagInfo && Objects.equals(giftId, ((GiftBagInfo) o).giftId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(giftId);
    }
}
