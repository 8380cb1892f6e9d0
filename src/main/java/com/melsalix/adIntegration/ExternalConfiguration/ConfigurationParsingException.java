/*
 * MelsalixException for configuration that can't be read, with a caller-supplied message.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import com.melsalix.adIntegration.exceptions.MelsalixException;

public class ConfigurationParsingException extends MelsalixException {
    public ConfigurationParsingException(String message) {
        super(message);
    }
}
