/*
 * Abstract payload holder; each subclass decides which field stores the data.
 */
package de.belvetix.spieletipps.framework.api.entity.common;

public abstract class Result <T> {

    public abstract T getData();

    public abstract void setData(T t);

}
