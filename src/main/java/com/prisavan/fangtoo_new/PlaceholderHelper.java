package com.prisavan.fangtoo_new;

class PlaceholderHelper {
}
