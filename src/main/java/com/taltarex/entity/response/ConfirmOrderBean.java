/*
 * Response model for order confirmation. data leads to a credential object that holds one bean per
 * payment channel, and each bean wraps a single String value: tn, prepayId or orderInfo. Nothing
 * in these classes sets a field, so a channel missing from the input is simply null.
 */
package com.taltarex.entity.response;

public class ConfirmOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CredentialBean credential;

        public CredentialBean getCredential() {
            return credential;
        }

        public static class CredentialBean {

            /**
             * Unlike its siblings alipay and wx, this field's name carries the Bean suffix. A
             * mapper that matches by field name therefore looks for that exact key in the input.
             */
            private UpacpBean upacpBean;
            private AlipayBean alipay;
            private WxBean wx;

            public UpacpBean getUpacpBean() {
                return upacpBean;
            }

            public AlipayBean getAlipay() {
                return alipay;
            }

            public WxBean getWx() {
                return wx;
            }

            public static class UpacpBean {

                private String tn;

                public String getTn() {
                    return tn;
                }
            }

            public static class WxBean {

                private String prepayId;

                public String getPrepayId() {
                    return prepayId;
                }
            }

            public static class AlipayBean {

                private String orderInfo;

                public String getOrderInfo() {
                    return orderInfo;
                }
            }
        }
    }
}
