/*
 * Request to change an order, pairing an order number with the kind of change; both are fixed at
 * construction. Each kind of change maps to a fixed int through getFlag.
 */
package com.taltarex.entity.request;

public class ReqUpdateOrder {

    private EType mType;
    private String mOrderNo;

    public ReqUpdateOrder(EType mType, String mOrderNo) {
        this.mType = mType;
        this.mOrderNo = mOrderNo;
    }

    public EType getmType() {
        return mType;
    }

    public String getmOrderNo() {
        return mOrderNo;
    }

    public enum EType {
        /**
         * Flags run 1 to 4 in declaration order, while ordinal() would give 0 to 3. Reordering the
         * constants changes their ordinals but keeps these flags.
         */
        addShop(1), confirm(2), delete(3), cancel(4);

        private final int flag;

        EType(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }
    }
}
