/*
 * States a Profile can hold; new profiles default to PENDING.
 */
package com.dalnobex.microservices.data.common;

public enum Status {
    NEW, PENDING, SUCCESS
}
