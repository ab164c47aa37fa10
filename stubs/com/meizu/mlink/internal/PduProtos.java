// Stand-in for the Meizu mlink SDK's PDU message (a protocol buffer in the SDK, a plain value here).
package com.meizu.mlink.internal;

public final class PduProtos {

    public static final class Pdu {

        private final String nodeId;
        private final String path;
        private final String fragment;

        private Pdu(Builder builder) {
            nodeId = builder.nodeId;
            path = builder.path;
            fragment = builder.fragment;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getPath() {
            return path;
        }

        public String getFragment() {
            return fragment;
        }

        // no stand-in PDU carries a packed payload
        public Object getData() {
            // Null here, where a generated protobuf getter never returns null for an unset field;
            // getPath and getFragment likewise give null when unset.
            return null;
        }

        public static final class Builder {

            private String nodeId;
            private String path;
            private String fragment;

            public Builder setNodeId(String nodeId) {
                this.nodeId = nodeId;
                return this;
            }

            public Builder setPath(String path) {
                this.path = path;
                return this;
            }

            public Builder setFragment(String fragment) {
                this.fragment = fragment;
                return this;
            }

            public Pdu build() {
                return new Pdu(this);
            }
        }
    }
}
