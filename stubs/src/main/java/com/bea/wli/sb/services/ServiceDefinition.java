package com.bea.wli.sb.services;

import com.bea.wli.sb.services.bindings.config.BindingType;

/**
 * Stand-in for the host's service definition; its core entry holds the service's binding.
 */
public class ServiceDefinition {
    private final CoreEntry _coreEntry;

    public ServiceDefinition(BindingType binding) {
        _coreEntry = new CoreEntry(binding);
    }

    public CoreEntry getCoreEntry() {
        return _coreEntry;
    }

    public static class CoreEntry {
        private final BindingType _binding;

        CoreEntry(BindingType binding) {
            _binding = binding;
        }

        public BindingType getBinding() {
            return _binding;
        }
    }
}
