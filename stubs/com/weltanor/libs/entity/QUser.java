// Weltanor library stand-in.
package com.weltanor.libs.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class QUser {
    private final String token;
}
