/*
 * Package-private class with no members or behavior.
 */
package com.prisavan.adapter;

class Placeholder{
}
