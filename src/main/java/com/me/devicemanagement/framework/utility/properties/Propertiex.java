package com.me.devicemanagement.framework.utility.properties;

import java.util.Properties;

/**
 * The framework's own Properties type.
 */
public class Propertiex extends Properties {
}
