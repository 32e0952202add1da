/*
 * Wraps a list of floats as one value type, which PgVectorTypeHandler converts to and from vector
 * text.
 */
package com.sysatro.rxdomain.ibatisx;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
public class FloatVector {
    private List<Float> vector;
}
