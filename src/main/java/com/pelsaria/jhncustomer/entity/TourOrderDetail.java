package com.pelsaria.jhncustomer.entity;

/**
 * A tour order (user/tourOrder/detail/{id}). No screen reads it.
 */
public class TourOrderDetail {
}
