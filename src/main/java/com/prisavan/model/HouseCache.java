package com.prisavan.model;

/** Held by the house list screens; nothing is kept in it yet. */
public class HouseCache {
}
