/*
 * Exposes the default item criteria taken from messaging serializers.
 */
package app.query;

import criteria.ItemCriteria;

import messaging.MessagingSerializers;

public abstract class Defaults {

    public static final ItemCriteria defaultResolver = MessagingSerializers.defaultCriteria;
}
