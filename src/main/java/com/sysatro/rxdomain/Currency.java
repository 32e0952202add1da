package com.sysatro.rxdomain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 币种, by its ISO 4217 code (for example CNY).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Currency {
    private String code;
}
