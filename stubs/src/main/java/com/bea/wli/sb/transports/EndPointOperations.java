package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;

/**
 * Stand-in for the transport SPI's endpoint operations, as the host hands them to a provider.
 */
public class EndPointOperations {
    public static class CommonOperation {
        private final Ref _ref;

        CommonOperation(Ref ref) {
            _ref = ref;
        }

        public Ref getRef() {
            return _ref;
        }
    }

    public static class Create extends CommonOperation {
        private final EndPointConfiguration _config;

        public Create(Ref ref, EndPointConfiguration config) {
            super(ref);
            _config = config;
        }

        public EndPointConfiguration getEndPointConfiguration() {
            return _config;
        }
    }

    public static class Update extends Create {
        public Update(Ref ref, EndPointConfiguration config) {
            super(ref, config);
        }
    }

    public static class Delete extends CommonOperation {
        public Delete(Ref ref) {
            super(ref);
        }
    }

    public static class Suspend extends CommonOperation {
        public Suspend(Ref ref) {
            super(ref);
        }
    }

    public static class Resume extends CommonOperation {
        public Resume(Ref ref) {
            super(ref);
        }
    }

    public static Create getCreateFromUpdate(Update update) {
        return new Create(update.getRef(), update.getEndPointConfiguration());
    }

    public static Delete getDeleteFromUpdate(Update update) {
        return new Delete(update.getRef());
    }
}
