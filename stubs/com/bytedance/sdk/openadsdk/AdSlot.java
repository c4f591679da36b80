package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's ad request (see TTAdSdk): only the code id is kept. */
public class AdSlot {
    final String codeId;

    AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Ignored, like setImageAcceptedSize; the CSJ SDK's builder keeps both settings.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
