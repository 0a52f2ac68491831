package com.taltarex.entity.response;

public class DeTailsBean {
}
