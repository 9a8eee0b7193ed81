/*
 * Wraps one boolean status flag and nothing else.
 */
package com.ixdanex.moyutoolbox.bean

data class CheckBean(val status: Boolean)
