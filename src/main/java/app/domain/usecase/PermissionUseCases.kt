/*
 * Wraps a permission repository for the use case that reads the ads flag.
 */
package app.domain.usecase

import app.data.repository2.PermissionRepository

class PermissionUseCases(val repo: PermissionRepository)
