package com.alretia.infrastructure.base.model;

import lombok.Data;

/**
 *@Description: ArkX-Op2的web配置
 *
 */
@Data
public class ArkWebConfModel {
}
