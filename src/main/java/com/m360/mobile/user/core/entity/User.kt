package com.m360.mobile.user.core.entity

/**
 * A user of the platform; ids of users are typed with it.
 */
interface User
